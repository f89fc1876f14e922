/*
 * Shared presenter state and helpers for attachment screens. Subclasses report their item count,
 * reload on refresh and receive picked files, while the fragment watches loadingState and
 * errorState, the relay exposed read-only. The put helpers turn question attributes into entries
 * of a parameter map keyed by each attribute's column name, converting the value according to the
 * attribute kind.
 */
package s.b.b.v.j.o.attachment

import app.account.view.AccountView
import app.core.ui.PhoneFormatter.normalize
import app.question.gateway.QuestionGateway
import app.ui.base.BaseViewModel2
import app.ui.base.SchedulerProvider
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.domain.entity.question.DateAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictValue
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute
import app.mobile.client.util.files.PickedFile

abstract class BaseAttachmentPresenter(
    val questionInteractor: QuestionGateway,
    val schedulers: SchedulerProvider,
    val router: AccountView
) : BaseViewModel2() {

    abstract val itemCount: Int

    val errorRelay: PublishRelay<Throwable> = PublishRelay.create()
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val errorState: Observable<Throwable> = errorRelay.hide()

    var stepNumber: MutableLiveData<Int> = MutableLiveData()

    val itemCountState: MutableLiveData<Int> = MutableLiveData()

    val sendingState: MutableLiveData<Boolean> = MutableLiveData()

    fun updateItemCount() {
        // Copies the subclass's current count into the LiveData; later changes to itemCount are
        // not seen until this is called again.
        itemCountState.value = itemCount
    }

    fun putBooleanAttribute(
        attribute: BooleanAttribute,
        attributesMap: MutableMap<String, Any?>
    ) {
        // Only the text "true", in any letter case, becomes true; any other text, including empty,
        // becomes false.
        attributesMap[attribute.columnName] = attribute.value.toBoolean()
    }

    fun putDateAttribute(
        attribute: DateAttribute,
        attributesMap: MutableMap<String, Any?>
    ) {
        attributesMap[attribute.columnName] = attribute.value
    }

    fun putDictAttribute(
        attribute: DictAttribute,
        attributesMap: MutableMap<String, Any?>
    ) {
        // Appends the code of the first selected value to the list kept under the column
        val selectedKdDict = attribute.values
            .asSequence()
            .filter(DictValue::isSelected)
            .map(DictValue::kdDict)
            .toList()
            .firstOrNull()

        // With nothing selected the map is left untouched, so an absent column stays absent.
        if (selectedKdDict != null) {
            if (!attributesMap.containsKey(attribute.columnName)) {
                attributesMap[attribute.columnName] = emptyList<Any>()
            }
            // Repeated calls for the same column accumulate: selections A then B leave the list
            // [A, B], unlike putDictSelection, which overwrites.
            val values = attributesMap[attribute.columnName] as List<Any>
            attributesMap[attribute.columnName] = values + selectedKdDict
        }
    }

    fun putMultipleValAttribute(
        attribute: MultipleValAttribute,
        attributesMap: MutableMap<String, Any?>
    ) {
        // Empty strings are dropped before conversion, so the stored list can be shorter than
        // values; for a phone attribute, if normalize returns "79001234567" the stored entry is
        // "89001234567".
        attributesMap[attribute.columnName] = attribute.values
            .filter { it.isNotEmpty() }
            .map { value ->
                if (attribute.isPhone) {
                    // Phone values are normalized first, then a leading '7' in the result is replaced
                    // with '8'.
                    normalize(value)
                        .let { if (it.startsWith('7')) "8" + it.substring(1) else it }
                } else {
                    value
                }
            }
    }

    /**
     * Положить в параметры номер выбранного значения
     */
    fun putDictSelection(
        attribute: DictAttribute,
        attributesMap: MutableMap<String, Any?>
    ) {
        // Stores the single code of the first selected value, replacing any earlier entry; with
        // none selected the map is unchanged.
        attribute.values.firstOrNull { it.isSelected }
            ?.let {
                attributesMap[attribute.columnName] = it.kdDict
            }
    }

    abstract fun refresh()
    abstract fun onFilesSelected(files: List<PickedFile>)

}
