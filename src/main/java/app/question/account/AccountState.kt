/*
 * Sealed account states that carry a display title; NotSelectedAccount is the only state.
 */
package app.question.account

sealed class AccountState(val title: String) {

    object NotSelectedAccount : AccountState("Не выбран лицевой счёт")
}
