/*
 * Defines the two codes, 221 and 222, kept as accepted business errors.
 */
@file:JvmName("CrmPreCalcKt")

package ru.valledex.lkkcomu.domain.entity.catalog

val CRM_PRECALC_ACCEPTED_BUSINESS_ERRORS = listOf(221, 222)
