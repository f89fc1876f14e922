/*
 * Declares a Koin module value that registers no definitions.
 */
package app.di2

import org.koin.dsl.module

val BalanceModule = module {

}
