/*
 * Supplies ApiService as a RealmDataCache built from one Koin-resolved dependency.
 */
package app.di.module

import app.cache.realm.RealmDataCache
import app.remote.ApiService
import org.koin.core.definition.Definition

val ContextAttributeStoreDefinition: Definition<ApiService> = {
    RealmDataCache(get())
}
