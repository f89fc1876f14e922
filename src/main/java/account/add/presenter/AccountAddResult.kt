/*
 * Holds an account-add outcome: service id, confirm flag, result text.
 */
package account.add.presenter

data class AccountAddResult(
        val idService: String,
        val needQuestionConfirm: Boolean,
        val nmResult: String
)
