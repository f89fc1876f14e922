package app.account.view

import s.b.b.v.navigation.NavigationGroup
import s.b.b.v.navigation.ResultCallback
import app.navigation2.AccountError
import app.navigation.android.ValidationField

interface AccountView {
    fun showLoading()
    fun hideLoading()
    fun showMessage(resId: Int)
    fun showAccountError(accountNumber: String, error: AccountError?)
    fun showResultDialog(messageResId: Int, callback: ResultCallback)
    fun showValue(messageResId: Int, value: Any?)

    fun showFieldError(field: ValidationField)
    /**
     * Null means no prefix filter, which clearErrors uses to clear every field.
     */
    fun clearFieldErrors(formPrefix: ValidationField?)
    fun hideFieldError(field: ValidationField)
    /**
     * The value is nullable and goes with the message resource.
     */
    fun showFieldMessage(field: ValidationField, messageResId: Int, value: Any?)
    fun showFieldsFor(group: NavigationGroup, field: ValidationField)

    // Clears the errors of all fields
    fun clearErrors() {
        clearFieldErrors(null)
    }

    fun focusField(field: ValidationField)
}
