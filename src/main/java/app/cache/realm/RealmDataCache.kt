/*
 * Stores API payloads in Realm as Gson json and reads them back wrapped in Optional, as an
 * ApiService. Each save runs on the io scheduler, turns the date string into epoch millis, deletes
 * the earlier records of its type and inserts one new record. Each fetch looks up a record by
 * those same millis, and by section number for examples, then decodes its json. The writer and
 * reader pairs are saveDatum with fetchDatumByKey, updateDatum with fetchDatum, saveElements with
 * fetchElements, and saveExample with fetchExample, and each pair shares one record class.
 */
package app.cache.realm

import android.content.Context

import com.google.gson.Gson

import app.di.Optional
import app.remote.ApiService
import app.core.util.FormatUtils
import app.cache.model.AuthElementCached
import app.cache.model.LsRegistrationElementCached
import app.cache.model.RegistrationElementCached
import app.cache.model.SectionElementCached

import io.reactivex.Completable
import io.reactivex.Single

import java.text.ParseException
import java.util.Calendar

import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers

/*
 * Cache implementation on top of Realm.
 * Every data object is stored as json text in its own Realm object, date
 * is used as a key.
 * "Insert or replace" behavior implemented via delete of the previous object and
 * insert of the new one.
 */
class RealmDataCache(context: Context) : RealmCacheBase(context), ApiService {

    /**
     * The call returns at once and the write runs later on the io scheduler, so a fetch issued
     * right after it may not see the new record yet.
     */
    override fun saveDatum(date: String, uiData: Datum): Unit {
        Completable.fromAction {
            val millis = toMillis(date)
            val json = Gson().toJson(uiData)

            val cachedData = RegistrationElementCached(millis, json)
            // Every RegistrationElementCached is deleted first, so at most one remains. A later
            // fetchDatumByKey with a different date then finds nothing.
            getRealm().use { realm ->
                realm.executeTransaction { it.delete(RegistrationElementCached::class.java)}
                realm.executeTransaction { it.insertOrUpdate(cachedData) }
            }

        }.subscribeOn(Schedulers.io()).subscribe()
    }

    override fun updateDatum(date: String, authData: Datum): Unit {
        Completable.fromAction {
            val millis = toMillis(date)
            val json = Gson().toJson(authData)

            val cachedData = AuthElementCached(millis, json)
            // Deletion and insert are two separate executeTransaction blocks, so a failure between them leaves no
            // record of this type.
            getRealm().use { realm ->
                realm.executeTransaction { it.delete(AuthElementCached::class.java)}
                realm.executeTransaction { it.insert(cachedData) }
            }

        }.subscribeOn(Schedulers.io()).subscribe()
    }

    override fun saveElements(date: String, elements: List<Element>): Unit {
        Completable.fromAction {
            val millis = toMillis(date)
            val json = Gson().toJson(elements)

            // This uses the same millis key that fetchElements queries, and the earlier record of
            // this type is removed before the insert.
            val cachedData = LsRegistrationElementCached(millis, json)
            getRealm().use { realm ->
                realm.executeTransaction { it.delete(LsRegistrationElementCached::class.java)}
                realm.executeTransaction { it.insert(cachedData) }
            }

        }.subscribeOn(Schedulers.io()).subscribe()
    }

    override fun fetchExample(date: String, i: Int): Single<Optional<Example>> {
        return Single.fromCallable {
                val millis = FormatUtils.parseTimeMillis(date)
                // Returning empty from inside use still closes the Realm, because use closes it in
                // a finally block. A record matches only when both fields agree: one saved with
                // date d and section 3 is found by (d, 3) but not by (d, 4).
                val json = getRealm().use { realm ->
                    val cachedData = realm.where(SectionElementCached::class.java)
                            .equalTo("date", millis)
                            .and()
                            .equalTo("kdSection", i)
                            .findFirst() ?: return@fromCallable Optional.empty()

                    // The object is copied out and its json is read while the Realm is still open.
                    // A managed object cannot be read after use closes the instance.
                    realm.copyFromRealm(cachedData).jsonText
                }

                try {
                    val type = object : TypeToken<Example>() {

                    }.type
                    val o: Example = Gson().fromJson(json, type)
                    Optional(o)
                } catch (e: ParseException) {
                    Optional.empty()
                }

            }
    }

    override fun fetchElements(date: String): Single<Optional<List<Element>>> {
        return Single.fromCallable {
            val millis = FormatUtils.parseTimeMillis(date)
            val json = getRealm().use { realm ->
                val cachedData = realm.where(LsRegistrationElementCached::class.java)
                        .equalTo("date", millis)
                        .and()
                        .findFirst() ?: return@fromCallable Optional.empty()

                realm.copyFromRealm(cachedData).jsonText
            }

            try {
                // The anonymous TypeToken subclass keeps the List<Element> element type at runtime
                // so Gson can build Element objects. A plain List class would lose that type.
                val type = object : TypeToken<List<Element>>() {

                }.type
                val o: List<Element> = Gson().fromJson(json, type)
                Optional(o)
            } catch (e: ParseException) {
                Optional.empty()
            }
        }
    }

    /**
     * This reads the AuthElementCached record written by updateDatum, not the record written by
     * saveDatum.
     */
    override fun fetchDatum(date: String): Single<Optional<Datum>> {
        return Single.fromCallable {
            val millis = FormatUtils.parseTimeMillis(date)
            val json = getRealm().use { realm ->
                val cachedData = realm.where(AuthElementCached::class.java)
                        .equalTo("date", millis)
                        .findFirst() ?: return@fromCallable Optional.empty()

                realm.copyFromRealm(cachedData).jsonText
            }

            try {
                val type = object : TypeToken<Datum>() {

                }.type
                val o: Datum = Gson().fromJson(json, type)
                Optional(o)
            } catch (e: ParseException) {
                Optional.empty()
            }
        }
    }

    /**
     * This reads the RegistrationElementCached record written by saveDatum, and it matches on date
     * alone.
     */
    override fun fetchDatumByKey(date: String): Single<Optional<Datum>> {
        return Single.fromCallable {
            val millis = FormatUtils.parseTimeMillis(date)
            val json = getRealm().use { realm ->
                val cachedData = realm.where(RegistrationElementCached::class.java)
                        .equalTo("date", millis)
                        .findFirst() ?: return@fromCallable Optional.empty()

                realm.copyFromRealm(cachedData).jsonText
            }

            try {
                val type = object : TypeToken<Datum>() {

                }.type
                val o: Datum = Gson().fromJson(json, type)
                Optional(o)
            } catch (e: ParseException) {
                Optional.empty()
            }
        }
    }

    override fun saveExample(date: String, i: Int, sectionData: Example): Unit {
        Completable.fromAction {
            val millis = toMillis(date)
            val json = Gson().toJson(sectionData)

            // The record keeps both the date and the section number, and fetchExample needs both
            // to find it.
            val cachedData = SectionElementCached(millis, i, json)

            // Every section record whose kdSection equals i is deleted, whatever its date, so one
            // record per section remains after the insert.
            getRealm().use { realm ->
                val result = realm.where(SectionElementCached::class.java)
                        .and()
                        .equalTo("kdSection", i)
                        .findAll()
                realm.executeTransaction { result.deleteAllFromRealm() }
                realm.executeTransaction { it.insert(cachedData) }
            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * The parsed millis pass through a Calendar and come back unchanged. The keys written by the
     * save methods therefore equal the values that the fetch methods get from parseTimeMillis
     * directly.
     */
    fun toMillis(date: String): Long {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(FormatUtils.parseTimeMillis(date))

        return calendar.timeInMillis
    }
}
