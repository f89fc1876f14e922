/*
 * ApiException left with null code and text, so only the type matters.
 */
package ru.valledex.lkkcomu.domain.exceptions

class LorlavanNeedConnectOrRegisterNewAccountException : ApiException()
