/*
 * One read-write flag; the implementing class decides what happens when it changes.
 */
package app.cabinet.core.ui.base

/**
 * A screen with its own layout that can be switched active while it sits in a tab.
 */
interface LayoutScreen {
    var isActive: Boolean
}
