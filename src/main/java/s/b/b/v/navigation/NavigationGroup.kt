package s.b.b.v.navigation

import app.navigation.routes.AccountsScreen
import app.navigation.routes.ChatScreen
import app.navigation.routes.MoreScreen
import app.navigation.routes.OfficesNearByListScreen
import app.navigation.routes.QuestionScreen
import app.navigation.routes.ServicesCatalogScreen
import app.navigation.routes.UserProfileScreen
import app.navigation.android.ValidationField

/**
 * Available navigation tabs, each with its default screen
 */
enum class NavigationGroup(
    val defaultScreen: ValidationField
) {
    /**
     * Accounts tab
     */
    ACCOUNTS(AccountsScreen()),

    /**
     * Profile tab
     */
    PROFILE(UserProfileScreen),

    /**
     * Services tab
     */
    SERVICES(ServicesCatalogScreen),

    /**
     * Offices tab
     */
    OFFICES(OfficesNearByListScreen),

    /**
     * Ask question tab
     */
    ASK_QUESTION(QuestionScreen()),

    /**
     * Chat tab
     */
    CHAT(ChatScreen),

    /**
     * More tab
     */
    MORE(MoreScreen());

    /**
     * Only defaultScreen is printed, so two entries whose screens print alike are
     * indistinguishable in logs.
     */
    override fun toString(): String {
        // Some screens are objects and some are new instances built once when the enum loads, so
        // each entry's defaultScreen is that single instance for the life of the process.
        return "NavigationGroup(defaultScreen='$defaultScreen')"
    }
}
