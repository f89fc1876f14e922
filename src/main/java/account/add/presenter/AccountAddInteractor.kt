/*
 * Declares the Rx-based operations for adding an account: loading the account to add, validating
 * attribute values, reading options, title and form elements, submitting the account and reading
 * the add result.
 */
package account.add.presenter

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd
import ru.valledex.lkkcomu.domain.entity.account.AccountFormsAndElements
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

interface AccountAddInteractor {
    fun loadAccountToAdd(): Single<AccountToAdd>
    fun validateAttribute(attribute: Attribute, value: String): Completable
    /**
     * Either part of the pair may be null.
     */
    fun getOptions(): Single<Pair<String?, String?>>
    fun getTitle(): String
    fun getFormsAndElements(): Observable<AccountFormsAndElements>
    fun addAccount(): Completable
    fun getAddResult(): Single<AccountAddResult>
}
