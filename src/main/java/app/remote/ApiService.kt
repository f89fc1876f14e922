/*
 * Declares key-addressed reads and writes for Datum, Element lists and Example values. Reads emit
 * a Single of Optional so that a missing value can be represented, while saves and updates return
 * nothing to wait on.
 */
package app.remote

import io.reactivex.Single

import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

import app.di.Optional

interface ApiService {

    fun fetchDatum(key: String): Single<Optional<Datum>>

    fun fetchDatumByKey(key: String): Single<Optional<Datum>>

    fun saveDatum(key: String, value: Datum)

    fun updateDatum(key: String, value: Datum)

    fun fetchElements(key: String): Single<Optional<List<Element>>>

    /**
     * Examples are addressed by both the key and an integer id.
     */
    fun fetchExample(key: String, id: Int): Single<Optional<Example>>

    fun saveElements(key: String, value: List<Element>)

    fun saveExample(key: String, id: Int, value: Example)
}
