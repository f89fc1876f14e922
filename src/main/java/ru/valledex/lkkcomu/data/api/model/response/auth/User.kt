/*
 * Plain mutable holder of user profile and credential data with no serialization annotations, so
 * Gson would use the property names as keys.
 */
package ru.valledex.lkkcomu.data.api.model.response.auth

class User {
    var id: String? = null
    var email: String? = null
    var token: String? = null
    var password: String? = null
    var passwordRepeat: String? = null
    var phoneNumber: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var middleName: String? = null
    var birthday: String? = null
    /**
     * Unlike the other fields, gender is a non-null Int that defaults to 0.
     */
    var gender: Int = 0
}
