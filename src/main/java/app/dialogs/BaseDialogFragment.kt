/*
 * Bottom sheet base that inflates the subclass's layoutId in setupDialog and keeps Rx
 * subscriptions passed to addDisposable until onDestroy disposes them.
 */
package app.dialogs

import android.app.Dialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseDialogFragment : BottomSheetDialogFragment() {

  abstract val layoutId: Int

  protected val disposables = CompositeDisposable()

  fun Disposable.addDisposable() = disposables.add(this)

  override fun onDestroy() {
    disposables.dispose()
    super.onDestroy()
  }

  override fun setupDialog(dialog: Dialog, style: Int) {
    // The cast throws ClassCastException unless the fragment's dialog is a BottomSheetDialog.
    val bottomSheetDialog = dialog as BottomSheetDialog
    bottomSheetDialog.setContentView(layoutId)
  }
}
