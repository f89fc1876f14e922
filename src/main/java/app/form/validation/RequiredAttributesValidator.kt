/*
 * Checks required attributes. On success it emits a new list in which each required attribute is
 * replaced by a copy with isErrorEnabled set; on failure it emits a DataValidationException with
 * the collected messages and the FormField. Single.defer runs the check at each subscription, and
 * non-required attributes pass through unchanged.
 */
package app.form.validation

import io.reactivex.Single

import app.di.Transformer
import app.account.validation.FormField

import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class RequiredAttributesValidator :
    Transformer<Pair<List<Attribute>, FormField>, Single<List<Attribute>>> {

    override fun transform(params: Pair<List<Attribute>, FormField>): Single<List<Attribute>> {
        return Single.defer { checkRequiredFields(params) }
    }

    companion object {

        private fun checkRequiredFields(
            params: Pair<List<Attribute>, FormField>
        ): Single<List<Attribute>> {
            val error = StringBuilder()
            val attributes = params.first.toMutableList()
            var prCorrect = true
            attributes.forEachIndexed { index, attribute ->
                if (attribute.isPrRequired) {
                    // Without a regex only emptiness is checked and no message is added, so when
                    // only such fields fail, the exception text is empty.
                    if (attribute.nmRegexp.isNullOrBlank()) {
                        if (attribute.value.isNullOrEmpty()) {
                            prCorrect = false
                            attributes[index] = attribute.copy(isErrorEnabled = true)
                        }
                    } else {
                        // The !! expects formattedRegex to be set whenever nmRegexp is not blank.
                        // A null value never matches and counts as a failure.
                        if (attribute.value?.matches(attribute.formattedRegex!!) != true) {
                            prCorrect = false
                            error.appendError(attribute.nmRegexpError)
                            attributes[index] = attribute.copy(isErrorEnabled = true)
                        } else {
                            attributes[index] = attribute.copy(isErrorEnabled = true)
                        }
                    }
                }
            }
            // Drops the one trailing newline that appendError leaves, so messages A and B give
            // "A", a newline, then "B", with nothing after B.
            val nmError = if (error.lastOrNull() == '\n') {
                error.substring(0, error.lastIndex)
            } else {
                error.toString()
            }
            return if (prCorrect) {
                Single.just(attributes)
            } else {
                Single.error(DataValidationException(nmError, params.second))
            }
        }

        /**
         * Skips null or empty text, and text already present in the builder regardless of case, so
         * two fields that share one nmRegexpError produce a single line.
         */
        private fun StringBuilder.appendError(nmRegexpError: String?) {
            if (!nmRegexpError.isNullOrEmpty() && !contains(nmRegexpError, true)) {
                append(nmRegexpError)
                append('\n')
            }
        }
    }
}
