/*
 * Gives accountinfo.AccountInfoFactory a second name in this package; a typealias adds no new
 * type, so both names refer to the same class.
 */
package app.feature.accountinfo

typealias AccountInfoFactoryImpl = accountinfo.AccountInfoFactory
