package app.navigation.routes

import app.navigation.android.ValidationField

/**
 * Common parent for the screen objects and classes in this package; each overrides either getActivityIntent or getFragment.
 */
abstract class ScreenBase : ValidationField()
