package s.b.b.v.navigation

import s.a.a.option.c_2

/**
 * Command for applying in [TabNavigation] for changing menu tab
 */
class SelectTabCommand(val navigationGroup: NavigationGroup) : c_2
