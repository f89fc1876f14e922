/*
 * Declares data access for elements, attributes and per-service question lists, plus answering a
 * question and looking up a service name; every call returns a Single.
 */
package app.beltevia

import io.reactivex.Single

import ru.valledex.lkkcomu.domain.entity.ls.ZensaNixEntity
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface LsRepository {

    fun getElements(): Single<List<Element>>
    fun getAttributes(): Single<List<Attribute>>

    fun confirmZensaNix(idService: String, idAnswer: String, strAnswer: String): Single<String>
    fun getServiceName(idService: String): Single<String>
    fun getLsQuestions(idService: String): Single<List<ZensaNixEntity>>
}
