/*
 * Empty final type that stands for custom navigation params a screen may return.
 */
package app.navigation.android;

public final class Navigation {
}
