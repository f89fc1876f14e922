/*
 * Maps an input P to a result R; the variance allows wider inputs and narrower results.
 */
package app.di

interface Transformer<in P, out R> {
    fun transform(p: P): R
}
