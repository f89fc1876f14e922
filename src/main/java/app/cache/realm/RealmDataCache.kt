package app.cache.realm

import android.content.Context

import d.i.c.f_2

import app.di.Optional
import app.remote.ApiService
import app.core.util.FormatUtils
import app.cache.model.AuthElementCached
import app.cache.model.LsRegistrationElementCached
import app.cache.model.RegistrationElementCached
import app.cache.model.SectionElementCached

import h.a.b_2
import h.a.u

import java.text.ParseException
import java.util.Calendar

import ru.valledex.lkkcomu.model.pojo.`5`.Datum
import ru.valledex.lkkcomu.model.pojo.`5`.Element
import ru.valledex.lkkcomu.model.pojo.`5`.Example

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
        b_2.r {
            val millis = toMillis(date)
            val json = f_2().t(uiData)

            val cachedData = RegistrationElementCached(millis, json)
            // Clears every stored RegistrationElementCached first, so at most one record of this
            // type survives, whatever its date.
            getRealm().s0{ it.r0(RegistrationElementCached::class.java)}
            getRealm().s0 { it.m0(cachedData) }

        }.A(h.a.j0.a_2.b()).w()
    }

    override fun updateDatum(date: String, authData: Datum): Unit {
        b_2.r {
            val millis = toMillis(date)
            val json = f_2().t(authData)

            val cachedData = AuthElementCached(millis, json)
            // Deletion and insert are two separate s0 blocks, so a failure between them leaves no
            // record of this type.
            getRealm().s0{ it.r0(AuthElementCached::class.java)}
            getRealm().s0 { it.l0(cachedData) }

        }.A(h.a.j0.a_2.b()).w()
    }

    override fun saveElements(date: String, elements: List<Element>): Unit {
        b_2.r {
            val millis = toMillis(date)
            val json = f_2().t(elements)

            val cachedData = LsRegistrationElementCached(millis, json)
            // All earlier element lists are dropped, not only the one for this date.
            getRealm().s0{ it.r0(LsRegistrationElementCached::class.java)}
            getRealm().s0 { it.l0(cachedData) }

        }.A(h.a.j0.a_2.b()).w()
    }

    override fun fetchExamples(date: String, i: Int): u<Optional<Example>> {
        return u.y {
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
                    val type = object : d.i.c.x.a_2<Example>() {

                    }.e()
                    val o: Example = f_2().l(json, type)
                    Optional(o)
                } catch (e: ParseException) {
                    Optional.empty()
                }

            }
    }

    override fun fetchElements(date: String): u<Optional<List<Element>>> {
        return u.y {
            val millis = FormatUtils.parseTimeMillis(date)
            val cachedData = getRealm().A0(LsRegistrationElementCached::class.java)
                    .e("date", millis)
                    .a()
                    .i() ?: return@y Optional.empty()

            val json = getRealm().i0(cachedData).jsonText

            try {
                // The anonymous subclass keeps the generic List<Element> type at runtime so the
                // list elements are rebuilt as Element.
                val type = object : d.i.c.x.a_2<List<Element>>() {

                }.e()
                val o: List<Element> = f_2().l(json, type)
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
    override fun fetchDatum(date: String): u<Optional<Datum>> {
        return u.y {
            val millis = FormatUtils.parseTimeMillis(date)
            val cachedData = getRealm().A0(AuthElementCached::class.java)
                    .e("date", millis)
                    .i() ?: return@y Optional.empty()

            val json = getRealm().i0(cachedData).jsonText

            try {
                val type = object : d.i.c.x.a_2<Datum>() {

                }.e()
                val o: Datum = f_2().l(json, type)
                Optional(o)
            } catch (e: ParseException) {
                Optional.empty()
            }
        }
    }

    override fun fetchDatumByKey(date: String): u<Optional<Datum>> {
        return u.y {
            val millis = FormatUtils.parseTimeMillis(date)
            val cachedData = getRealm().A0(RegistrationElementCached::class.java)
                    .e("date", millis)
                    .i() ?: return@y Optional.empty()

            val json = getRealm().i0(cachedData).jsonText

            try {
                val type = object : d.i.c.x.a_2<Datum>() {

                }.e()
                val o: Datum = f_2().l(json, type)
                Optional(o)
            } catch (e: ParseException) {
                Optional.empty()
            }
        }
    }

    override fun saveExample(date: String, i: Int, sectionData: Example): Unit {
        b_2.r {
            val millis = toMillis(date)
            val json = f_2().t(sectionData)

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
        }.A(h.a.j0.a_2.b()).w()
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
