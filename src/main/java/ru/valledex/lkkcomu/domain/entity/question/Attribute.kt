/*
 * Base for form fields. Each field holds a title, required and multiple flags, a column name, a
 * type string, and a mutable value and error text. The type string maps to AttrType, and the
 * column name decides phone formatting and email detection. isEmailValid runs four regex checks on
 * the whole address, the part before "@", the last domain label and the other domain labels, and
 * all four must pass.
 */
package ru.valledex.lkkcomu.domain.entity.question

import app.core.ui.PhoneFormatter

abstract class Attribute
internal constructor(
    val title: String,
    val isRequired: Boolean,
    val isMultiple: Boolean,
    val columnName: String,
    val nmAttrType: String?,
    open var value: String = "",
    var error: String = ""
) {

    // Computed on every read. Null or any string other than the three constants throws, so reading
    // attrType on a field with a null nmAttrType fails.
    val attrType: AttrType
        get() = when (nmAttrType) {
            ATTR_TYPE_BOOLEAN -> AttrType.ATTR_BOOLEAN
            ATTR_TYPE_TEXT -> AttrType.ATTR_TEXT
            ATTR_TYPE_DATE -> AttrType.ATTR_DATE
            else -> throw IllegalStateException("Unknown attr type: $nmAttrType")
        }

    // Only the phone column goes through PhoneFormatter; every other column returns the raw value.
    val formattedValue: String?
        get() {
            val stringValue = value as? String
            return if (isPhone)
                stringValue?.let { PhoneFormatter.format(it) }
            else
                stringValue
        }

    val isEmail: Boolean
        get() = columnName == FEEDBACK_EMAIL

    val isPhone: Boolean
        get() = columnName == FEEDBACK_PHONE

    // Uses && so the checks short-circuit: if the base pattern fails, the split-based checks never
    // run.
    fun isEmailValid(email: String): Boolean =
        isEmailBaseCheck(email) && isEmailNameCheck(email) && isEmailDomainCheck(email) && isEmailSubDomainCheck(
            email
        )

    override fun toString(): String {
        return """title = $title; isRequired = $isRequired; isMultiple = $isMultiple; columnName = $columnName; nmAttrType = $nmAttrType; value = $value; error = $error"""
    }

    enum class AttrType {
        ATTR_BOOLEAN,
        ATTR_TEXT,
        ATTR_DATE
    }

    private fun getDomainPartFromEmail(email: String) = email.substringAfter("@").split(".").last()

    private fun getNamePartFromEmail(email: String) = email.split("@")[0]

    private fun getSubdomainListFromEmail(email: String) =
        email.substringAfter("@").split(".").drop(1)

    // Needs exactly one "@", a dot after it and at least two trailing characters. The lookahead
    // rejects any two consecutive dots anywhere in the address.
    private fun isEmailBaseCheck(email: String) =
        email.matches(Regex("(?!.*([\\.])\\1)^[^@]+@[^@]+\\.[^@]{2,}$"))

    // The name must be all Latin or all Cyrillic, plus digits and the listed symbols. Dots are
    // allowed only inside the name, so "a.b" passes and ".a" fails.
    private fun isEmailNameCheck(email: String): Boolean {
        val namePartFromEmail = getNamePartFromEmail(email)
        val regex =
            "^([A-Za-z0-9!#\\$%&'\\*\\+\\-/=\\?\\^_`{\\|}~]" +
                    "([A-Za-z0-9!#\\$%&'\\*\\+\\-/=\\?\\^_`{\\|}~\\.]*" +
                    "[A-Za-z0-9!#\\$%&'\\*\\+\\-/=\\?\\^_`{\\|}~])?" +
                    "|[А-Яа-яёЁ0-9!#\\$%&'\\*\\+\\-/=\\?\\^_`{\\|}~]" +
                    "([А-Яа-яёЁ0-9!#\\$%&'\\*\\+\\-/=\\?\\^_`{\\|}~\\.]*" +
                    "[А-Яа-яёЁ0-9!#\\$%&'\\*\\+\\-/=\\?\\^_`{\\|}~])?)$"
        return namePartFromEmail.matches(Regex(regex))
    }

    private fun isEmailDomainCheck(email: String): Boolean {
        val domainPartFromEmail = getDomainPartFromEmail(email)
        val latinDomainRegex = "^([A-Za-z0-9]+[A-Za-z0-9\\-]*[A-Za-z0-9]+)$"
        val cyrillicDomainRegex = "^([А-Яа-яёЁ0-9]+[А-Яа-яёЁ0-9\\-]*[А-Яа-яёЁ0-9]+)$"
        // The label must have at least two characters and contain a letter, so "ru" passes while
        // "1" and "123" fail.
        val matchLatinDomainName =
            domainPartFromEmail.matches(Regex(latinDomainRegex)) && Regex("[A-Za-zА-Яа-яёЁ]").containsMatchIn(
                domainPartFromEmail
            )
        val matchCyrillicDomainName =
            domainPartFromEmail.matches(Regex(cyrillicDomainRegex)) && Regex("[A-Za-zА-Яа-яёЁ]").containsMatchIn(
                domainPartFromEmail
            )
        return matchLatinDomainName || matchCyrillicDomainName
    }

    // The first label after "@" is not checked here, only by the base pattern. Underscores are
    // allowed inside labels but not at their ends.
    private fun isEmailSubDomainCheck(email: String): Boolean {
        getSubdomainListFromEmail(email).forEach {
            val regex =
                "^([A-Za-z0-9]([A-Za-z0-9\\-_]*[A-Za-z0-9])?" +
                        "|[А-Яа-яёЁ0-9]([А-Яа-яёЁ0-9\\-_]*[А-Яа-яёЁ0-9])?)$"
            if (!it.matches(Regex(regex))) return false
        }
        return true
    }

    // The column-name constants drive isEmail and isPhone, and the type strings feed attrType.
    companion object {
        private const val FEEDBACK_EMAIL = "NM_FEEDBACK_EMAIL"
        private const val FEEDBACK_PHONE = "NM_FEEDBACK_PHONE"

        private const val ATTR_TYPE_BOOLEAN: String = "boolean"
        private const val ATTR_TYPE_DATE: String = "date"
        private const val ATTR_TYPE_TEXT: String = "text"
    }
}
