/*
 * Binds a text-input row either to a CRM attribute or to a form Attribute, filling the hint, error
 * and stored value, then attaching one watcher that reports edits to the presenter. CRM phone
 * attributes with a column name get the +7 mask, both for the shown value and for typing; other
 * attributes get a plain watcher. replaceWatcher keeps at most one of this holder's watchers on
 * the EditText. Each bind detaches that watcher before setText, so filling a recycled row reports
 * nothing back.
 */
package app.askquestion.items

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.google.android.material.textfield.TextInputLayout

import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

import app.base.ResourceIds
import app.base.ViewIds
import app.form.callback.ChangeListener
import app.indications.select.ItemSelectionListener

class TextInputAttributeViewHolder(itemView: View) : AttributeViewHolder(itemView) {

  private val inputLayout = itemView.findViewById<TextInputLayout>(ViewIds.itemMetaTextInput)
  /**
   * Read once from the layout, so each CRM bind can undo the phone input type that an earlier bind
   * of a recycled holder set.
   */
  private val defaultInputType = inputLayout.editText!!.inputType
  private var textWatcher: TextWatcher? = null

  override fun bindAttribute(attribute: CrmAttribute, presenter: ItemSelectionListener) {
    replaceWatcher(null)
    inputLayout.editText!!.inputType = defaultInputType

    // The error only appears when formattedRegex is present; any earlier error is cleared first.
    inputLayout.isErrorEnabled = false
    // Both conditions are needed. The message is the name plus a phone or a general suffix, and
    // nmAttribute must be non-null here or the !! throws.
    if (attribute.isErrorEnabled && attribute.formattedRegex != null) {
      inputLayout.isErrorEnabled = attribute.isErrorEnabled
      if (attribute.isPhoneAttribute) {
        inputLayout.error =
          attribute.nmAttribute!! + containerView.context.getString(ResourceIds.phoneAttributeErrorSuffix)
      } else {
        inputLayout.error =
          attribute.nmAttribute!! + containerView.context.getString(ResourceIds.attributeErrorSuffix)
      }
    }

    inputLayout.hint = attribute.nmAttribute
    if (attribute.stringValue != null) {
      if (attribute.isPhoneAttribute) {
        // Formats the stored value with the same mask the phone watcher uses, so the shown text
        // matches what typing would produce.
        val mask = Mask(
          "+7([000])[000]-[00]-[00]")
        val caretString = CaretString(
          attribute.stringValue!!,
          attribute.stringValue!!.length)
        val result: Mask.Result = mask.apply(caretString, true)
        // setText runs before any watcher is added in this bind, and watchers from earlier
        // binds of a recycled holder have been removed.
        inputLayout.editText!!.setText(
          result.formattedText
            .string)
      } else {
        inputLayout.editText!!.setText(attribute.stringValue)
      }
    } else {
      inputLayout.editText!!.setText("")
    }

    // Only a phone attribute with nmColumnName gets the masked watcher. A phone attribute without
    // it gets a plain watcher and keeps the default input type.
    if (attribute.nmColumnName != null) {
      if (attribute.isPhoneAttribute) {
        replaceWatcher(
          createPhoneWatcher(presenter))
        // 3 is InputType.TYPE_CLASS_PHONE
        inputLayout.editText!!.inputType = 3
      } else {
        replaceWatcher(
          createTextWatcher(presenter))
      }
    } else {
      replaceWatcher(
        createTextWatcher(presenter))
    }
  }

  /**
   * Binds a form attribute: the hint is its name, the text its value, and every edit goes to the
   * presenter's onTextChanged under this row's position.
   */
  override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {
    inputLayout.hint = attribute.nmAttribute
    inputLayout.error = attribute.nmRegexpError
    inputLayout.isErrorEnabled = attribute.isErrorEnabled
    // Detached before setText, so loading the value neither reaches the presenter nor hides the
    // error just set.
    replaceWatcher(null)
    inputLayout.editText!!.setText(attribute.value)
    replaceWatcher(object : TextWatcher {
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        inputLayout.isErrorEnabled = false
        presenter.onTextChanged(currentPosition(), s.toString())
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun afterTextChanged(s: Editable) {}
    })
  }

  /**
   * The listener formats the field as the user types and, through the value listener, reports each
   * change and hides the row's error.
   */
  fun createPhoneWatcher(
    presenter: ItemSelectionListener): MaskedTextChangedListener {
    return MaskedTextChangedListener(
      "+7([000])[000]-[00]-[00]",
      inputLayout.editText!!,
      object : MaskedTextChangedListener.ValueListener {
        // The mask's "+7" prefix is not part of extractedValue, so it is put back as "7"; for
        // example, entered digits 9001234567 are reported as 79001234567. An empty value is sent
        // as an empty string rather than as "7".
        override fun onTextChanged(maskFilled: Boolean,
          extractedValue: String) {
          inputLayout.isErrorEnabled =
              false
          if (extractedValue.isNotEmpty()) {
            presenter.onTextChanged(
              adapterPosition,
              "7$extractedValue")
          } else {
            presenter.onTextChanged(
              adapterPosition, "")
          }
        }

      })
  }

  /**
   * Every change hides the error and sends the raw, unmasked text under the position at the time
   * of the edit.
   */
  fun createTextWatcher(
    presenter: ItemSelectionListener): TextWatcher {
    return object : TextWatcher {
      override fun onTextChanged(s: CharSequence,
        start: Int, before: Int, count: Int) {
        inputLayout.isErrorEnabled =
          false
        presenter.onTextChanged(adapterPosition,
          s.toString())
      }

      override fun beforeTextChanged(s: CharSequence,
        start: Int, count: Int, after: Int) {
      }

      override fun afterTextChanged(s: Editable) {}
    }
  }

  /**
   * Removes the watcher this holder last added, if any, and attaches the new one; passing null
   * only detaches.
   */
  private fun replaceWatcher(watcher: TextWatcher?) {
    textWatcher?.let { inputLayout.editText!!.removeTextChangedListener(it) }
    textWatcher = watcher
    watcher?.let { inputLayout.editText!!.addTextChangedListener(it) }
  }

}
