/*
 * A plain radio button that carries one int; genderCode stays 0 until the code creating the button
 * sets it.
 */
package app.attributes.gender

import android.content.Context
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * Radio button for one gender option; genderCode holds the dictionary code the option stands for.
 */
class GenderRadioButton(context: Context) : AppCompatRadioButton(context) {
    var genderCode: Int = 0
}
