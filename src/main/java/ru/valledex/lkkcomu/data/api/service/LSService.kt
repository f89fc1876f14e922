package ru.valledex.lkkcomu.data.api.service

interface LSService
