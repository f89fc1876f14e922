/*
 * Supplies Preferences as SharedPrefsStorage, whose two constructor arguments are resolved from
 * Koin.
 */
package app.di.module

import app.data.prefs.SharedPrefsStorage
import app.remote.Preferences
import org.koin.core.definition.Definition

val LocalAttributeStoreDefinition: Definition<Preferences> = {

    SharedPrefsStorage(get(), get())
}
