package app.navigation.routes

import s.a.a.h.a.c_2

/**
 * Common parent for the screen objects and classes in this package; each overrides either b or c.
 */
abstract class ScreenBase : c_2()
