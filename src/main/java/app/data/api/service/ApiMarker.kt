package app.data.api.service

/**
 * Маркер API.
 */
interface ApiMarker
