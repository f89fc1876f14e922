/*
 * Visibility as read-write extension properties. isVisible and isGone are not opposites: an
 * INVISIBLE view reads false for both, and isVisible = false gives INVISIBLE where isGone = true
 * gives GONE.
 */
package app.core.ui

import android.view.View

// Kept apart from ViewExtensions.kt: the accessors of these properties compile to isVisible,
// setVisible, isGone and setGone, the same JVM names as the functions there.

/**
 * Reads true only for VISIBLE. Setting false makes the view INVISIBLE, so it keeps its space;
 * use [isVisibleOrGone] to remove it from the layout instead.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.INVISIBLE
    }

/**
 * Reads true only for GONE. Setting true makes the view GONE, false makes it VISIBLE.
 */
var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }

/**
 * Reads true only for VISIBLE. Setting true makes the view VISIBLE, false makes it GONE.
 */
var View.isVisibleOrGone: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // Reads like isVisible; only the setter differs, using GONE.
        visibility = if (value) View.VISIBLE else View.GONE
    }
