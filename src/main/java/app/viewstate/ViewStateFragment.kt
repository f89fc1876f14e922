/*
 * Subclasses give their layout through getLayoutId, which layoutRes returns on every read.
 */
package app.viewstate

import app.ui.base.BaseFragment

abstract class ViewStateFragment : BaseFragment() {

    abstract fun getLayoutId(): Int

    override val layoutRes: Int
        get() = getLayoutId()
}
