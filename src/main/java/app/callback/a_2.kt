/*
 * A single no-argument method; the implementing class's code runs when a() is called.
 */
package app.callback

/**
 * An action held back until a permission request is granted.
 */
interface a_2 {
    fun a()
}
