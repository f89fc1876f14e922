/*
 * Supplies the error texts for failed registration checks.
 */
package app.profile.fillempty

interface RegistrationResources {
    fun errorRequiredMessage(): String
    fun errorGenericMessage(): String
    fun errorPasswordMessage(): String
    fun errorUserAgreementMessage(): String
}
