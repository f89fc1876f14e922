package s.b.b.v.navigation

import s.a.a.option.Option

/**
 * Command for applying in [TabNavigation] for changing menu tab
 */
class SelectTabCommand(val navigationGroup: NavigationGroup) : Option
