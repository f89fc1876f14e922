/*
 * Holds one attribute of a form as the server describes it: its table and column, display and
 * required flags, domain, data type, pattern, input mask and the value entered for it. Gson fills
 * it from JSON. isRegexValid checks the value according to the domain. Phone values are formatted
 * first and then matched, email values go through the chain of companion checks, and every other
 * value uses the server pattern. As a DiffEntity it gives list diffing an identity made of entity,
 * table and column, and a content check based on data-class equality. The companion holds the
 * data-type and domain names and the error-message templates.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import androidx.annotation.StringDef
import app.core.ui.PhoneFormatter
import app.di.module.Validation
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.DiffEntity
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation

data class Attribute(
    @Expose
    @SerializedName("pr_base")
    var prBase: Boolean = false,

    @Expose
    @SerializedName("vl_dict")
    var vlDict: List<VlDict>? = null,

    @Expose
    @SerializedName("nm_table")
    var nmTable: String? = null,

    @Expose
    @SerializedName("nn_order")
    var nnOrder: Int = 0,

    @Expose
    @SerializedName("kd_entity")
    var kdEntity: Int = 0,

    @Expose
    @SerializedName("nm_column")
    var nmColumn: String? = null,

    @Expose
    @SerializedName("nm_entity")
    var isNmEntity: Boolean = false,

    /**
     * Флаг отображения атрибута (да/нет)
     * т.е. если pr_visible false => поле не отображается
     */
    @Expose
    @SerializedName("pr_visible")
    var isPrVisible: Boolean = false,

    @Expose
    @SerializedName("vl_default")
    var vlDefault: String? = null,

    @Expose
    @SerializedName("pr_required")
    var isPrRequired: Boolean = false,

    @Expose
    @SerializedName("kd_attribute")
    var kdAttribute: Int = 0,

    @Expose
    @SerializedName("nm_attr_type")
    var nmAttrType: String? = null,

    @Expose
    @SerializedName("nm_attribute")
    var nmAttribute: String? = null,

    @AttributeType
    @Expose
    @SerializedName("nm_attr_data_type")
    var nmAttrDataType: String? = null,

    @DomainType
    @Expose
    @SerializedName("nm_domain")
    var nmDomain: String? = null,

    @Expose
    @SerializedName("nm_regexp")
    var nmRegexp: String? = null,

    @Expose
    @SerializedName("nm_input_mask")
    var nmInputMask: String? = null,

    @Expose
    @SerializedName("nn_field_size")
    var nnFieldSize: Int = 0,

    @Expose
    @SerializedName("kd_regexp_error")
    var kdRegexpError: Int = 0,

    @Expose
    @SerializedName("nm_regexp_error")
    var nmRegexpError: String? = null,

    @Expose
    @SerializedName("kd_element")
    var kdElement: String? = null,

    @Expose
    @SerializedName("nm_element_type")
    var nmElementType: String? = null,

    @Expose
    @SerializedName("nm_file_extensions")
    var nmFileExtensions: String? = null,

    @Expose
    @SerializedName("nm_link")
    var nmLink: String? = null,

    @Expose
    @SerializedName("vl_content_b")
    var vlContentB: String? = null,

    @Expose
    @SerializedName("vl_content_extra")
    var vl_content_extra: String? = null,

    @Expose
    @SerializedName("kd_attr_group")
    var kdAttrGroup: String? = null,

    @Expose
    @SerializedName("nm_attr_group")
    var nmAttrGroup: String? = null,

    @Expose
    @SerializedName("tip_text")
    var tipText: String? = null,

    @Expose(deserialize = false, serialize = false)
    var isErrorEnabled: Boolean = false,

    @Expose
    @SerializedName("vl_attribute")
    var value: String? = null,

    @Transient
    var profileConfirmation: ProfileConfirmation? = null
) : DiffEntity<Attribute> {

    // A new Regex is built on each read. The result is null when nmRegexp is null or blank, and
    // isRegexValid treats null as "no pattern".
    val formattedRegex: Regex?
        get() = nmRegexp?.takeIf { it.isNotBlank() }?.let { Regex(it) }

    // These column and domain checks compare whole strings exactly and are case-sensitive. A null
    // nmColumn or nmDomain makes each of them false.
    val isAccountNumber get() = nmColumn == "NN_LS"

    fun isEmailDomain(): Boolean {
        return nmDomain == EMAIL_DOMAIN
    }

    fun isEmptyOrNull(): Boolean {
        // The var property is copied to a local so the null check can smart-cast it. A value made
        // only of whitespace also counts as empty.
        val value = value
        return value == null || value.isBlank()
    }

    fun isFioDomain(): Boolean {
        return nmDomain == FIO_DOMAIN
    }

    val isFirstName get() = nmColumn == "NM_FIRST"
    fun isKdProvider(): Boolean = nmColumn == "KD_PROVIDER"
    val isLastName get() = nmColumn == "NM_LAST"
    fun isLsDomain(): Boolean {
        return nmDomain == LS_DOMAIN
    }

    val isMiddleName get() = nmColumn == "NM_MIDDLE"

    fun isPasswordType(): Boolean {
        return PASSWORD_DOMAIN == nmDomain
    }

    fun isPhoneDomain(): Boolean {
        return nmDomain == PHONE_DOMAIN
    }

    // A phone value that is null fails. Otherwise PhoneFormatter rewrites it, and the result is
    // matched against the server pattern, or against Validation.phonePattern when there is none.
    fun isRegexValid(): Boolean {
        if (isPhoneDomain()) {
            val value = value?.let { PhoneFormatter.format(it) } ?: return false
            return formattedRegex?.matches(value) ?: Validation.phonePattern.matches(value)
        }
        // Email ignores nmRegexp. A null value is checked as an empty string, which fails
        // isEmailBaseCheck.
        if (isEmailDomain()) return isEmailValid(value ?: "")
        // The inner return leaves the whole function. For example, value "abc" with a blank
        // nmRegexp gives true, while a null value gives false even with no pattern.
        return value?.let { formattedRegex?.matches(it) ?: return true } ?: false
    }

    fun isSnilsDomain(): Boolean {
        return nmDomain == SNILS_DOMAIN
    }

    // Data-class equality covers every constructor property, so editing value or toggling
    // isErrorEnabled makes the contents differ.
    override fun areContentsTheSame(target: Attribute): Boolean {
        return this == target
    }

    // Identity ignores value and flags. Two attributes with the same kdEntity, nmColumn and
    // nmTable count as the same row even if everything else differs.
    override fun areItemsTheSame(target: Attribute): Boolean {
        return kdEntity == target.kdEntity &&
                nmColumn == target.nmColumn &&
                nmTable == target.nmTable
    }

    // This is a lint-only restriction: nmAttrDataType should hold one of the listed constants.
    // Gson does not enforce it at runtime.
    @StringDef(
        BOOLEAN_DATA_TYPE,
        BIRTHDATE_DATA_TYPE,
        DATENOW_DATA_TYPE,
        DATE_DATA_TYPE,
        SNILS_DATA_TYPE,
        TEXT_DATA_TYPE,
        VARCHAR_DATA_TYPE,
        INT_DATA_TYPE,
        FLOAT_DATA_TYPE,
        JSON_DATA_TYPE,
        TIMESTAMP_DATA_TYPE
    )
    annotation class AttributeType

    @StringDef(SNILS_DOMAIN, DATE_DOMAIN, TIMESTAMP_DOMAIN, PHONE_DOMAIN, EMAIL_DOMAIN, LS_DOMAIN, FIO_DOMAIN, PASSWORD_DOMAIN)
    annotation class DomainType

    companion object {

        /**
         * The literal "0$" is built into the template below at compile time, which gives: Поле
         * "0$" не заполнено.
         */
        const val EMPTY_FIELD_ERROR_NM_ATTR_REG = "0$"

        const val EMPTY_FIELD_ERROR_MGS_TEMPLATE = "Поле \"$EMPTY_FIELD_ERROR_NM_ATTR_REG\" не заполнено"

        const val EMPTY_FIELD_ERROR_MGS_TEMPLATE_ = "Обязательно для заполнения"


        /**
         * REGEX_FIELD_ERROR_MGS_TEMPLATE likewise contains the literal "1$".
         */
        const val REGEX_FIELD_ERROR_NM_ATTR_REG = "1$"
        const val REGEX_FIELD_ERROR_MGS_TEMPLATE =
            "Поле \"$REGEX_FIELD_ERROR_NM_ATTR_REG\" заполнено некорректно"

        const val WRONG_EMAIL_ERROR_MGS_TEMPLATE = "Некорректный e-mail"

        const val WRONG_SNILS_ERROR_MGS_TEMPLATE = "Некорректный СНИЛС"

        const val WRONG_FIELD_ERROR_MGS_TEMPLATE = "Проверьте правильность ввода"
        const val BOOLEAN_DATA_TYPE = "BOOLEAN"
        const val BIRTHDATE_DATA_TYPE = "BIRTHDATE"
        const val DATENOW_DATA_TYPE = "DATENOW"
        const val DATE_DATA_TYPE = "DATE"
        const val TIMESTAMP_DATA_TYPE = "TIMESTAMP"
        const val SNILS_DATA_TYPE = "SNILS"
        const val TEXT_DATA_TYPE = "TEXT"
        const val VARCHAR_DATA_TYPE = "VARCHAR"
        const val INT_DATA_TYPE = "INT"
        const val FLOAT_DATA_TYPE = "FLOAT"
        const val JSON_DATA_TYPE = "JSON"


        /**
         * DATE_DOMAIN and TIMESTAMP_DOMAIN have no isXDomain check in this class.
         */
        const val SNILS_DOMAIN = "SNILS_DOMAIN"
        const val DATE_DOMAIN = "DATE_DOMAIN"
        const val TIMESTAMP_DOMAIN = "TIMESTAMP_DOMAIN"

        const val PHONE_DOMAIN = "PHONE_DOMAIN"
        const val EMAIL_DOMAIN = "EMAIL_DOMAIN"
        const val LS_DOMAIN = "LS_DOMAIN"
        const val FIO_DOMAIN = "FIO_DOMAIN"
        const val PASSWORD_DOMAIN = "PASSWORD_DOMAIN"

        private fun getDomainPartFromEmail(email: String) = email.substringAfter("@").split(".").last()

        /**
         * Returns the text before the first "@". An email without "@" comes back whole.
         */
        private fun getNamePartFromEmail(email: String) = email.split("@")[0]

        private fun getSubdomainListFromEmail(email: String) = email.substringAfter("@").split(".").drop(1)

        private fun isEmailBaseCheck(email: String): Boolean {
            val regex = Regex("(?!.*([\\.])\\1)^[^@]+@[^@]+\\.[^@]{2,}$")
            return regex.matches(email)
        }

        private fun isEmailDomainCheck(email: String): Boolean {
            val domainPart = getDomainPartFromEmail(email)
            val regEngA2Z = "A-Za-z"
            val regEngDigit = "0-9"
            val regCyrillRusA2Z = "А-Яа-яЁё"
            val regDash = "\\-"
            // The last label must be two or more characters, written in either Latin or Cyrillic
            // (with digits), and may have inner dashes but not end ones. The second regex also
            // requires a letter. For example, "ru" and "рф" pass, while "123" and "r" fail.
            return Regex("^(([$regEngA2Z$regEngDigit]+[$regEngA2Z$regEngDigit$regDash]*[$regEngA2Z$regEngDigit]+)|([$regCyrillRusA2Z$regEngDigit]+[$regCyrillRusA2Z$regEngDigit$regDash]*[$regCyrillRusA2Z$regEngDigit]+))\$").matches(domainPart)
                    && Regex("[$regEngA2Z$regCyrillRusA2Z]").containsMatchIn(domainPart)
        }

        private fun isEmailNameCheck(email: String): Boolean {
            val namePart = getNamePartFromEmail(email)
            val regEngA2Z = "A-Za-z"
            val regCyrillRusA2Z = "А-Яа-яЁё"
            val regAdd = "0-9!#\\$%&\'\\*\\+\\-/=\\?\\^_`\\{\\|\\}~"
            // The name may be one character. Dots are allowed only inside it. Latin and Cyrillic
            // letters cannot be mixed, though digits and the listed symbols go with either.
            return Regex("^([$regEngA2Z$regAdd]([$regEngA2Z$regAdd\\.]*[$regEngA2Z$regAdd])?|[$regCyrillRusA2Z$regAdd]([$regCyrillRusA2Z$regAdd\\.]*[$regCyrillRusA2Z$regAdd])?)\$").matches(namePart)
        }

        private fun isEmailSubDomainCheck(email: String): Boolean {
            val listSubDomain = getSubdomainListFromEmail(email)
            val regEngA2Z = "A-Za-z"
            val regEngDigit = "0-9"
            val regCyrillRusA2Z = "А-Яа-яЁё"
            val regDash = "\\-"
            val regUnderline = "_"
            // The first label that fails returns false at once. An empty label never matches.
            listSubDomain.forEach {
                val match = Regex("^([$regEngA2Z$regEngDigit]([$regEngA2Z$regEngDigit$regDash$regUnderline]*[$regEngA2Z$regEngDigit])?|[$regCyrillRusA2Z$regEngDigit]([$regCyrillRusA2Z$regEngDigit$regDash$regUnderline]*[$regCyrillRusA2Z$regEngDigit])?)\$").matches(it)
                if (!match) return@isEmailSubDomainCheck false
            }
            return true
        }

        /**
         * Each character is lowercased before the lookup. A null string gives false.
         */
        private fun containsAny(s: String?, alphabet: Collection<Char>) = s?.any { alphabet.contains(it.lowercaseChar()) } ?: false

        // Parts must not mix both alphabets and must start and end with a letter or digit
        fun isEmailContainsValidLetters(email: String?): Boolean {
            val name = email?.split("@")?.getOrNull(0)
            val domain = email?.split("@", ".")?.getOrNull(1)
            val domain2 = email?.trim()?.split(".")?.getOrNull(0)

            val latinContaine = containsAny(name, Validation.latinAlphabet)
            val latinAndCyrillContaine = latinContaine && containsAny(name, Validation.cyrillicAlphabet)

            val latinDContaine = containsAny(domain, Validation.latinAlphabet)
            val latinAndCyrillDContains = latinDContaine && containsAny(domain, Validation.cyrillicAlphabet)

            val latinD2Containe = containsAny(domain2, Validation.latinAlphabet)
            val latinAndCyrillD2Contains = latinD2Containe && containsAny(domain2, Validation.cyrillicAlphabet)

            // A part that is null or empty yields false here, so a null email fails the whole
            // check.
            val nameFirstContain = name?.firstOrNull()?.isLetterOrDigit() == true
            val nameLastContain = name?.lastOrNull()?.isLetterOrDigit() == true

            val domainFirstContain = domain?.firstOrNull()?.isLetterOrDigit() == true
            val domainLastContain = domain?.lastOrNull()?.isLetterOrDigit() == true

            val domain2FirstContain = domain2?.firstOrNull()?.isLetterOrDigit() == true
            val domain2LastContain = domain2?.lastOrNull()?.isLetterOrDigit() == true

            // All nine conditions must hold: no part mixes the two alphabets, and each part starts
            // and ends with a letter or digit.
            return !latinAndCyrillContaine
                    && !latinAndCyrillDContains
                    && !latinAndCyrillD2Contains
                    && nameFirstContain
                    && nameLastContain
                    && domainFirstContain
                    && domainLastContain
                    && domain2FirstContain
                    && domain2LastContain
        }

        /**
         * The checks short-circuit in this order. The base check runs first, so the helpers after
         * it only split strings that have exactly one "@" and a dot after it.
         */
        fun isEmailValid(email: String): Boolean = isEmailBaseCheck(email)
                    && isEmailNameCheck(email)
                    && isEmailDomainCheck(email)
                    && isEmailSubDomainCheck(email)

        /**
         * A null fio fails. The text needs at least two characters, must start and end with a
         * letter, and must not mix the Latin and Cyrillic alphabets from Validation. For example,
         * "Ив" passes, while "И" and "Ivan Иванов" fail. isLetter accepts letters of any script.
         */
        fun isFioValid(fio: String?): Boolean {
            val firstContain = fio?.firstOrNull()?.isLetter() ?: false
            val nameLastContain = fio?.lastOrNull()?.isLetter() == true

            val latinContaine = containsAny(fio, Validation.latinAlphabet)
            val latinAndCyrillContaine = latinContaine && containsAny(fio, Validation.cyrillicAlphabet)

            return firstContain && !latinAndCyrillContaine && (fio?.length ?: 0) > 1 && nameLastContain
        }
    }
}
