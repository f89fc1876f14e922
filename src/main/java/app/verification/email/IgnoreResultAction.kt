/*
 * A single shared function object that accepts Unit and does nothing.
 */
package app.verification.email

/**Игнорировать результат*/
object IgnoreResultAction : (Unit) -> Unit {
    override fun invoke(result: Unit) {}
}
