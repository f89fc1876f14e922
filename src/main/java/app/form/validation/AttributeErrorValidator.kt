/*
 * Checks a form's attributes and completes when every visible one passes. Otherwise it fails with
 * a DataValidationException that holds one message line per failing field, together with the
 * FormField from the pair. Completable.defer runs the loop again at each subscription, so each
 * check sees the values the attributes hold at that moment.
 */
package app.form.validation

import io.reactivex.Completable

import app.di.Transformer
import app.account.validation.FormField

import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class AttributeErrorValidator : Transformer<Pair<List<Attribute>, FormField>, Completable> {

    override fun transform(params: Pair<List<Attribute>, FormField>): Completable {
        return Completable.defer { collectErrors(params) }
    }

    private fun collectErrors(params: Pair<List<Attribute>, FormField>): Completable {
        val error = StringBuilder("")
        for (attr in params.first.toMutableList()) {
            // The flag is set on every attribute before the visibility check, hidden ones
            // included, and it is not cleared for fields that pass.
            attr.isErrorEnabled = true
            if (!attr.isPrVisible) continue

            // A field passes when it has a value and matches its regex, and, for the FIO domain,
            // when it also passes isFioValid. Every other visible field reaches the when below.
            if (!attr.isEmptyOrNull()
                && attr.isRegexValid()
                && (!attr.isFioDomain() || Attribute.isFioValid(attr.value))
            ) {
                continue
            }
            when {
                attr.isEmptyOrNull() -> {
                    // an empty optional field adds nothing and checking moves on to the next field
                    if (!attr.isPrRequired) continue
                    error.append(
                        "\u041f\u043e\u043b\u0435 \"0\$\" \u043d\u0435 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043e"
                            .replace("0\$", attr.nmAttribute ?: "")
                    )
                    if (!attr.isPrRequired) break
                }
                attr.isFioDomain() && !Attribute.isFioValid(attr.value) -> {
                    if (error.contains(attr.nmRegexpError ?: "") == false) {
                        error.append(attr.nmRegexpError ?: "")
                    }
                }
                // An email field whose letters pass but whose regex fails skips this branch and
                // gets nmRegexpError from the else branch instead.
                attr.isEmailDomain()
                        && !Attribute.isEmailContainsValidLetters(attr.value) -> {
                    error.append("\u041d\u0435\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043d\u044b\u0439 e-mail")
                }
                else -> error.append(attr.nmRegexpError ?: "")
            }
            // The newline ending each failing field's line is kept. If nmRegexpError is null, the
            // else branch adds only this newline, yet the builder is then non-empty and the check
            // still fails.
            error.append("\n")
        }
        if (error.isEmpty()) {
            return Completable.complete()
        }
        return Completable.error(DataValidationException(error.toString(), params.second))
    }
}
