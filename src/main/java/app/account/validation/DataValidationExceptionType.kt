/*
 * Gives FormField a second name; both names denote one type.
 */
package app.account.validation

typealias DataValidationExceptionType = FormField
