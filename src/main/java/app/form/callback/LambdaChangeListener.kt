/*
 * Adapts optional lambdas to ChangeListener: create() returns an anonymous instance whose three
 * callbacks pass their arguments to the matching lambda, and a lambda left null makes that
 * callback do nothing.
 */
package app.form.callback

abstract class LambdaChangeListener : ChangeListener {
    companion object Factory {
        fun create(
            onText: ((id: Int, text: String?) -> Unit)? = null,
            onValue: ((id: Int, position: Int, value: Any?) -> Unit)? = null,
            onToggle: ((id: Int, position: Int, value: Boolean) -> Unit)? = null
        ): LambdaChangeListener {
            return object : LambdaChangeListener() {
                override fun onTextChanged(id: Int, text: String?) {
                    onText?.invoke(id, text)
                }

                override fun onValueChanged(id: Int, position: Int, value: Any?) {
                    onValue?.invoke(id, position, value)
                }

                override fun onToggled(id: Int, position: Int, isToggled: Boolean) {
                    // The toggle state reaches the lambda as its value argument.
                    onToggle?.invoke(id, position, isToggled)
                }
            }
        }
    }
}
