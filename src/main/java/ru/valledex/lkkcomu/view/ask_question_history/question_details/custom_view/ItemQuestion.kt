/*
 * Inflates a question-history row and fills it from a VlService: a title with the service name
 * colored, a status line with a black prefix, and a background icon chosen by supplier code.
 * bindService parses both timestamps with a fixed pattern and reformats them. It places the spans
 * using the lengths of the joined pieces, then sets the three child views found in the inflated
 * layout.
 */
package ru.valledex.lkkcomu.view.ask_question_history.question_details.custom_view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.base.ColorIds
import app.base.DrawableRes
import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.core.ui.formatRu
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService
import java.text.SimpleDateFormat
import java.util.Locale

class ItemQuestion @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The incoming dtCreate and dtServiceStatus strings must match this pattern; Locale.US makes
     * parsing independent of the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    init {
        inflate(context, LayoutIds.itemQuestion, this)
    }

    fun bindService(vlService: VlService, kdProvider: Long) {
        val dtCreate = dateFormat.parse(vlService.dtCreate).formatRu()
        val dtStatus = dateFormat.parse(vlService.dtServiceStatus).formatRu()
        // A missing id gives an empty argument, so the report-number text still formats.
        val reportNumber = context.getString(ResourceIds.reportNumber, vlService.idService?.toString().orEmpty())
        val serviceName = vlService.nmService.toString()
        val title = "$reportNumber$serviceName" +
                " от $dtCreate"
        val spannable = SpannableString(title)
        // Span bounds come from string lengths. With a 12-character report number and a
        // 7-character service name, indices 12 to 19 are colored and the date stays uncolored.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, ColorIds.spanColor)),
            reportNumber.length,
            reportNumber.length + serviceName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val statusPrefix = "${vlService.nmServiceStatus}${context.resources.getString(ResourceIds.statusSuffix)}"
        val status = "$statusPrefix$dtStatus"
        // Only the status name and its suffix turn black; the date after them keeps the view's
        // default color.
        val statusSpannable = SpannableString(status).apply {
            setSpan(
                ForegroundColorSpan(Color.BLACK),
                0,
                statusPrefix.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        findViewById<TextView>(ViewIds.itemQuestionTitle).text = spannable
        findViewById<TextView>(ViewIds.itemQuestionStatus).text = statusSpannable
        val itemIcon = findViewById<ImageView>(ViewIds.itemQuestionIcon)

        // Provider logo by supplier code
        when (kdProvider.toInt()) {
            1 -> DrawableRes.providerIconOne
            2 -> DrawableRes.providerIconTwo
            3 -> DrawableRes.providerIconThree
            4 -> DrawableRes.providerIconFour
            5 -> DrawableRes.providerIconFive
            6 -> DrawableRes.providerIconOne
            7 -> DrawableRes.providerIconSeven
            10 -> DrawableRes.providerIconTen
            12 -> DrawableRes.providerIconTwelve
            13 -> DrawableRes.providerIconThirteen
            14 -> DrawableRes.providerIconFourteen
            else -> null
        }?.let { itemIcon.background = ResourcesCompat.getDrawable(resources, it, null) }
    }
}
