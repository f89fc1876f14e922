/*
 * Codeless ApiException that carries the loginLkk value to whoever catches it.
 */
package ru.valledex.lkkcomu.domain.exceptions

class LorlavanNeedConnectUserAfterAuthException(val loginLkk: String) : ApiException()
