/*
 * Checks the input filters under Robolectric. DecimalInputFilter is checked for its digit limits
 * and its comma handling, and PhoneInputFilter for where a plus may go.
 */
package app.core.util

import android.app.Application
import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputFiltersTest {

    /**
     * Types text at the end of the current field, which is how the checks below call the
     * InputFilter contract: null keeps the input, "" drops it, and any other result replaces it.
     */
    private fun DecimalInputFilter.type(field: String, typed: String): CharSequence? =
        filter(typed, 0, typed.length, SpannableStringBuilder(field), field.length, field.length)

    @Test
    fun `reading filter keeps the digit limits and turns leading zero and comma into a fraction`() {
        val filter = DecimalInputFilter(5, 2)
        // With limits (5, 2), a fourth integer digit is kept, a sixth is dropped, and a third
        // digit after the comma is dropped.
        assertNull(filter.type("123", "4"))
        assertEquals("", filter.type("12345", "6"))
        assertEquals("", filter.type("12,34", "5"))
        // A comma typed into an empty field becomes "0,", and a digit after a lone "0" becomes
        // ",5", which makes the field "0,5".
        assertEquals("0,", filter.type("", ","))
        assertEquals(",5", filter.type("0", "5"))
        // With zero fraction digits no comma is allowed.
        assertEquals("", DecimalInputFilter(5, 0).type("12", ","))
    }

    @Test
    fun `phone filter takes digits and a plus only at the start`() {
        // Into an empty field both a digit and a plus are accepted; after a "7", a plus is
        // dropped, and so is a letter.
        assertNull(PhoneInputFilter.filter("7", 0, 1, SpannableStringBuilder(""), 0, 0))
        assertNull(PhoneInputFilter.filter("+", 0, 1, SpannableStringBuilder(""), 0, 0))
        assertEquals("", PhoneInputFilter.filter("+", 0, 1, SpannableStringBuilder("7"), 1, 1))
        assertEquals("", PhoneInputFilter.filter("a", 0, 1, SpannableStringBuilder("7"), 1, 1))
    }
}
