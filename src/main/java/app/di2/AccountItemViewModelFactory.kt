/*
 * Creates a NotificationHistoryViewModel whose first argument comes from the caller's Koin
 * parameters and whose other ten arguments are resolved from the scope by type.
 */
package app.di2

import notification.history.NotificationHistoryViewModel
import app.account.notifications.NotificationsFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountItemViewModelFactory :
    Function2<Scope, ParametersHolder, NotificationHistoryViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationHistoryViewModel {
        // The AccountItemType must be passed as parameter index 0 when this view model is
        // requested; Koin throws if it is missing, and a value of another type fails the cast.
        return NotificationHistoryViewModel(
            parameters.elementAt<NotificationsFragment.Factory.AccountItemType>(
                0,
                NotificationsFragment.Factory.AccountItemType::class
            ),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
