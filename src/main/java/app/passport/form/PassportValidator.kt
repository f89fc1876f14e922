/*
 * Stateless checks for passport form fields, each returning true when the field is valid. The
 * isRussian flag, which callers may derive from isRussia, switches fields to stricter rules.
 */
package app.passport.form

import app.di.module.Validation

object PassportValidator {

    fun isValidIssuingAuthority(issuingAuthority: String, isRussian: Boolean): Boolean {
        // With isRussian, any character whose lowercase form is in Validation.latinAlphabet fails,
        // and otherwise anything passes. Place of birth and registration address use the same
        // rule.
        return !(isRussian && issuingAuthority.any { it.lowercaseChar() in Validation.latinAlphabet })
    }

    fun isRussia(citizenship: String): Boolean {
        // Exact, case-sensitive match against a fixed constant.
        return citizenship == "\u0420\u041e\u0421\u0421\u0418\u042f"
    }

    fun isAvailableCitizenship(citizenship: String, availableCountries: List<String>): Boolean {
        return availableCountries.contains(citizenship)
    }

    fun isValidPassportNumber(passportNumber: String, isRussian: Boolean): Boolean {
        // Russian: exactly six digits, so "123456" passes and "12345a" fails. Otherwise the value
        // needs 1 to 25 characters with no space at either end, and the length test runs first, so
        // first() and last() never see an empty string.
        return if (isRussian) passportNumber.all { it.isDigit() } && passportNumber.length == 6
        else passportNumber.length in 1..25 && passportNumber.first().toString() != " " && passportNumber.last()
            .toString() != " "
    }

    fun isValidPlaceOfBirth(placeOfBirth: String, isRussian: Boolean): Boolean {
        return !(isRussian && placeOfBirth.any { it.lowercaseChar() in Validation.latinAlphabet })
    }

    fun isValidRegistrationAddress(registrationAddress: String, isRussian: Boolean): Boolean {
        return !(isRussian && registrationAddress.any { it.lowercaseChar() in Validation.latinAlphabet })
    }

    fun isValidDepartmentCode(departmentCode: String, isRussian: Boolean): Boolean {
        // Only Russian values are checked, and they pass when empty or exactly seven characters
        // long.
        return !isRussian || departmentCode == "" || departmentCode.length == 7
    }

    fun isValidPassportSession(passportSession: String, isRussian: Boolean): Boolean {
        // Follows the passport number rules, but with four digits or up to 15 characters.
        return if (isRussian) passportSession.all { it.isDigit() } && passportSession.length == 4
        else passportSession.length in 1..15 && passportSession.first().toString() != " " && passportSession.last()
            .toString() != " "
    }
}
