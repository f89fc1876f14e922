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
     * The write runs inside a completable that is subscribed at once; the caller returns before
     * the record is stored.
     */
    override fun saveDatum(date: String, uiData: Datum): Unit {
        Completable.r {
            val millis = toMillis(date)
            val json = Gson().toJson(uiData)

            val cachedData = RegistrationElementCached(millis, json)
            // Clears every stored RegistrationElementCached first, so at most one record of this
            // type survives, whatever its date.
            getRealm().s0{ it.r0(RegistrationElementCached::class.java)}
            getRealm().s0 { it.m0(cachedData) }

        }.A(Schedulers.b()).w()
    }

    override fun updateDatum(date: String, authData: Datum): Unit {
        Completable.r {
            val millis = toMillis(date)
            val json = Gson().toJson(authData)

            val cachedData = AuthElementCached(millis, json)
            // Deletion and insert are two separate s0 blocks, so a failure between them leaves no
            // record of this type.
            getRealm().s0{ it.r0(AuthElementCached::class.java)}
            getRealm().s0 { it.l0(cachedData) }

        }.A(Schedulers.b()).w()
    }

    override fun saveElements(date: String, elements: List<Element>): Unit {
        Completable.r {
            val millis = toMillis(date)
            val json = Gson().toJson(elements)

            val cachedData = LsRegistrationElementCached(millis, json)
            // All earlier element lists are dropped, not only the one for this date.
            getRealm().s0{ it.r0(LsRegistrationElementCached::class.java)}
            getRealm().s0 { it.l0(cachedData) }

        }.A(Schedulers.b()).w()
    }

    override fun fetchExamples(date: String, i: Int): Single<Optional<Example>> {
        return Single.fromCallable {
                val millis = FormatUtils.parseTimeMillis(date)
                // Looks up by both date and kdSection; a null first match returns an empty
                // Optional instead of an error.
                val cachedData = getRealm().A0(SectionElementCached::class.java)
                        .e("date", millis)
                        .a()
                        .d("kdSection", i)
                        .i() ?: return@y Optional.empty()

                val json = getRealm().i0(cachedData).jsonText

                // Only ParseException is caught; any other failure while reading the json reaches
                // the subscriber as an error.
                try {
                    val type = object : TypeToken<Example>() {

                    }.e()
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
            val cachedData = getRealm().A0(LsRegistrationElementCached::class.java)
                    .e("date", millis)
                    .a()
                    .i() ?: return@y Optional.empty()

            val json = getRealm().i0(cachedData).jsonText

            try {
                // The anonymous subclass keeps the generic List<Element> type at runtime so the
                // list elements are rebuilt as Element.
                val type = object : TypeToken<List<Element>>() {

                }.e()
                val o: List<Element> = Gson().fromJson(json, type)
                Optional(o)
            } catch (e: ParseException) {
                Optional.empty()
            }
        }
    }

    /**
     * Reads the records written by updateDatum, while fetchDatumByKey reads those written by
     * saveDatum.
     */
    override fun fetchDatum(date: String): Single<Optional<Datum>> {
        return Single.fromCallable {
            val millis = FormatUtils.parseTimeMillis(date)
            val cachedData = getRealm().A0(AuthElementCached::class.java)
                    .e("date", millis)
                    .i() ?: return@y Optional.empty()

            val json = getRealm().i0(cachedData).jsonText

            try {
                val type = object : TypeToken<Datum>() {

                }.e()
                val o: Datum = Gson().fromJson(json, type)
                Optional(o)
            } catch (e: ParseException) {
                Optional.empty()
            }
        }
    }

    override fun fetchDatumByKey(date: String): Single<Optional<Datum>> {
        return Single.fromCallable {
            val millis = FormatUtils.parseTimeMillis(date)
            val cachedData = getRealm().A0(RegistrationElementCached::class.java)
                    .e("date", millis)
                    .i() ?: return@y Optional.empty()

            val json = getRealm().i0(cachedData).jsonText

            try {
                val type = object : TypeToken<Datum>() {

                }.e()
                val o: Datum = Gson().fromJson(json, type)
                Optional(o)
            } catch (e: ParseException) {
                Optional.empty()
            }
        }
    }

    override fun saveExample(date: String, i: Int, sectionData: Example): Unit {
        Completable.r {
            val millis = toMillis(date)
            val json = Gson().toJson(sectionData)

            val cachedData = SectionElementCached(millis, i, json)

            // Only section records whose date differs from millis and whose kdSection equals i are
            // deleted; the same-date record stays, so repeated saves can add duplicates.
            val result = getRealm().A0(SectionElementCached::class.java)
                    .a()
                    .m("date", millis)
                    .a()
                    .d("kdSection", i)
                    .h()
            getRealm().s0 { result.b() }
            getRealm().s0 { it.l0(cachedData) }
        }.A(Schedulers.b()).w()
    }

    /**
     * The Calendar round trip returns the same value as parseTimeMillis, so stored keys match the
     * fetch queries.
     */
    fun toMillis(date: String): Long {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(FormatUtils.parseTimeMillis(date))

        return calendar.timeInMillis
    }
}
