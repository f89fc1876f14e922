/*
 * ApiException with no code or text, identified only by its type.
 */
package ru.valledex.lkkcomu.domain.exceptions

class PromocodeEmptyResponseException : ApiException()
