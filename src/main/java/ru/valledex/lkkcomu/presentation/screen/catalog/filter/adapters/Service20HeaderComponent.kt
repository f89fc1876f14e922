/*
 * Builds the header card of a catalog service: the title, the image, the base price, an optional
 * discounted price, discount badges and an expandable description with a rotating arrow.
 * bindService is the entry point. It resets the price views and attaches the toggle listeners.
 * Then it fills the views either from a CrmPreCalc, when one is given, or from the Service20's own
 * fields. resetPrices, showNewPrice, setDescriptionText and showPromoDiscount share the same child
 * views, so each bind has to start from the reset state. The default price background and colors
 * are captured once at construction and restored on every reset.
 */
package ru.valledex.lkkcomu.presentation.screen.catalog.filter.adapters

import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import app.base.client.R
import app.catalog.order.service.ServicePriceType
import app.cabinet.core.utils.ext.color
import app.core.ui.fromHtml
import app.core.ui.getDrawableCompat as drawable
import app.core.ui.getStringCompat as string
import app.core.ui.gone
import app.core.ui.isVisible as goneAble
import app.core.ui.visible
import app.core.util.FormatUtils.formatAmountWithCurrency as formatFloatMoney
import app.core.util.GlideHolder
import app.core.util.loadImage
import at.blogc.android.views.ExpandableTextView
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

/**
 * Компонент хедера услуги 2.0 в каталоге услуг
 */
class Service20HeaderComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the layout must
     * be inflated here, before the properties below call findViewById.
     */
    init {
        inflate(context, R.layout.view_service20_header, this)
    }

    /**
     * The arrow's starting rotation is 0. Later calls pass a single end value, so each run starts
     * from the arrow's current rotation.
     */
    private val rotationAnimator = ObjectAnimator.ofFloat(findViewById<View>(R.id.item_description_arrow), "rotation", 0f).apply {
        interpolator = AccelerateInterpolator()
    }

    /**
     * This captures the unmodified style of the base price, because showNewPrice later overwrites
     * the background and text colors.
     */
    private val defaultPriceBackground = findViewById<TextView>(R.id.item_service_price).background
    private val defaultPriceColors = findViewById<TextView>(R.id.item_service_price).textColors

    private fun formatPercent(percent: Int, context: Context): String =
        context.getString(R.string.service_discount_percent, percent)

    /**
     * Вернуть исходный вид
     */
    fun resetPrices() {
        // Hiding the discounted price views and clearing the badge container undoes showNewPrice
        // and showPromoDiscount. Without this, a reused view would keep the previous service's
        // discount.
        findViewById<View>(R.id.newPriceTv).gone()
        findViewById<View>(R.id.item_service_price_new).gone()
        findViewById<TextView>(R.id.item_service_price).apply {
            background = defaultPriceBackground
            setTextColor(defaultPriceColors)
        }
        findViewById<LinearLayout>(R.id.item_service_discount_container).removeAllViews()
    }

    /**
     * This only delegates, so an external click handler and the internal listeners share one
     * toggle path.
     */
    fun onToggleClick() = toggleDescriptionExpanded()

    /**
     * Показать новую цену
     */
    fun showNewPrice(newPrice: Float) {
        // The base price text is left as is and only restyled as the old price. The new price goes
        // into a separate view.
        findViewById<View>(R.id.newPriceTv).visible()
        findViewById<View>(R.id.item_service_price_new).visible()
        // цена со скидкой
        findViewById<TextView>(R.id.item_service_price_new).text = formatFloatMoney(newPrice, context)
        // старая цена
        findViewById<TextView>(R.id.item_service_price).apply {
            background = context.drawable(R.drawable.bg_service_old_price)
            setTextColor(context.color(R.color.service_old_price))
        }
    }

    /**
     * Задать текст описания услуги
     */
    fun setDescriptionText(
        serviceDescription: String,
        promoName: String,
        promoPercent: Boolean?,
        promoDiscount: Double?,
        presentsList: List<String>
    ) {
        // Sections are appended in a fixed order: the promotions header, the promo name, the gifts
        // and then the description. Each section is parsed from HTML separately.
        val bld = SpannableStringBuilder()
        // вывод акций
        if ((promoName.isNotEmpty() && promoPercent != null) || presentsList.isNotEmpty()) {
            bld.append("<b>Акции:</b><br>".fromHtml())
        }
        // вывод названия акции
        if (promoName.isNotEmpty() && promoPercent != null && promoDiscount != null) {
            bld.append(" - $promoName<br>".fromHtml())
        }
        // вывод бонуса
        if (presentsList.isNotEmpty()) {
            findViewById<View>(R.id.item_present_text_view).visible()
            // reduce throws on an empty list, but this branch only runs when the list is
            // non-empty. For example, ["A", "B"] becomes " - A<br> - B<br>".
            bld.append(
                presentsList.map { " - $it<br>" }
                    .reduce { acc, s -> "$acc$s" }
                    .fromHtml()
            )
        } else {
            findViewById<View>(R.id.item_present_text_view).gone()
        }
        // вывод описания
        if (serviceDescription.isNotEmpty()) {
            // The service description is parsed in legacy HTML mode. It is preceded by a line
            // break so it sits apart from the promotions block.
            bld.append("<br><b>Описание:</b><br>".fromHtml())
                .append(HtmlCompat.fromHtml(serviceDescription, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }
        // Each call replaces the whole text, so repeated binds do not accumulate sections.
        findViewById<ExpandableTextView>(R.id.item_description_text).text = bld
    }

    /**
     * Отобразить скидку из акции
     */
    fun showPromoDiscount(
        promoDiscount: Double?,
        promoPercent: Boolean?
    ) {
        // вывод скидки
        if (promoPercent != null && promoDiscount != null) {
            val tv: TextView
            val discountStr: String
            // The container is cleared only when both values are present. With a null value,
            // existing badges stay, which is why bindService calls resetPrices first.
            findViewById<LinearLayout>(R.id.item_service_discount_container).removeAllViews()
            if (promoPercent) { // если скидка в процентах
                // The discount is truncated, then negated. For example, 12.7 becomes 12 and is
                // shown as −12 through the percent format string.
                discountStr = formatPercent(-promoDiscount.toInt(), context)
                tv = TextView(context, null, 0, R.style.ServiceDiscountPercent)
            } else { // если скидка в руб. коп.
                // A money discount keeps its fraction. For example, 100.5 is formatted as −100.5
                // with the currency.
                discountStr = formatFloatMoney(-promoDiscount.toFloat(), context)
                tv = TextView(context, null, 0, R.style.ServiceDiscountMoney)
            }
            with(tv) {
                visible()
                text = discountStr
            }
            findViewById<LinearLayout>(R.id.item_service_discount_container).addView(
                tv, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * Переключить состояние расширения текста описания услуги
     */
    fun toggleDescriptionExpanded() {
        // Toggling happens only when the title view passes the imported visibility check.
        // Otherwise clicks do nothing.
        if (findViewById<View>(R.id.item_description_title).goneAble()) {
            findViewById<ExpandableTextView>(R.id.item_description_text).toggle()
            // обновим иконку
            if (findViewById<ExpandableTextView>(R.id.item_description_text).isExpanded) {
                findViewById<TextView>(R.id.item_description_title).setText(R.string.description_title_expanded)
                // The arrow is rotated to 360 when isExpanded reports true after toggle(), and to 180
                // otherwise.
                rotationAnimator.setFloatValues(360f)
                // start() animates from the current angle to the value set above. An interrupted
                // animation therefore continues from where the arrow stopped.
                rotationAnimator.start()
            } else {
                findViewById<TextView>(R.id.item_description_title).setText(R.string.description_title_collapsed)
                rotationAnimator.setFloatValues(180f)
                rotationAnimator.start()
            }
        }
    }

    /**
     * Заполнить данные услуги
     */
    fun bindService(
        service: Service20,
        calc: CrmPreCalc? = null
    ) {
        // сбросим на базовый вид
        resetPrices()
        // прицепим колбэки
        findViewById<TextView>(R.id.item_description_title).setOnClickListener { toggleDescriptionExpanded() }
        // Both the title and the text body toggle the description, so either one can be tapped.
        findViewById<ExpandableTextView>(R.id.item_description_text).setOnClickListener { toggleDescriptionExpanded() }
        // обновим текст заголовка услуги
        findViewById<TextView>(R.id.item_service_title).text = service.title
        // проставим цены и описание - если распарсили предварительный расчет
        calc?.apply {
            // When the calculation has no total, a placeholder string is shown instead of a price.
            findViewById<TextView>(R.id.item_service_price).text = smTotal?.let {
                formatFloatMoney(it.toFloat(), context)
            } ?: context.string(R.string.service_price_placeholder)
            // отобразим цену с учетом скидки, если она есть
            calc.smDiscount?.let { showNewPrice(it.toFloat()) }
            // In this branch, smDiscount is used both as the discounted price above and as the
            // promo discount deciding whether the promo name line appears.
            setDescriptionText(
                serviceDescription = service.description,
                promoName = nmUsedPromo,
                promoPercent = prUsedPromoPercent,
                promoDiscount = smDiscount,
                presentsList = nmPresentDescription
            )
            // The badge uses vlUsedPromo, which is a separate value from the smDiscount passed
            // just above.
            showPromoDiscount(vlUsedPromo, prUsedPromoPercent)
        } ?: run {
            // нет предварительного расчета - обработаем чего распарсили
            findViewById<TextView>(R.id.item_service_price).text = when (service.kdTpPriceType) {
                ServicePriceType.SERVICE_PRICE_TYPE_PRICE.code -> formatFloatMoney(service.price.toFloat(), context)
                ServicePriceType.SERVICE_PRICE_TYPE_TP_ROW.code -> service.nmTpPriceType
                else -> ""
            }
            // отобразим цену с учетом скидки, если она есть
            service.pricePromo?.let { showNewPrice(it.toFloat()) }
            setDescriptionText(
                serviceDescription = service.description,
                promoName = service.nmPromo,
                promoPercent = service.percent,
                promoDiscount = service.discount,
                presentsList = service.presentDescription
            )
            showPromoDiscount(service.discount, service.percent)
        }
        // отобразим картинку
        if (service.imageUrl != null) {
            findViewById<ImageView>(R.id.item_service_image).apply {
                // A placeholder drawable is supplied only on this path. The !! is needed because
                // imageUrl is read again after the null check.
                loadImage(model = service.imageUrl!!, placeholderDrawable = GlideHolder.Res(R.drawable.ic_service_placeholder))
            }
        } else {
            // When both URLs are null, the image view is not touched and keeps whatever it showed
            // before.
            service.defaultImageUrl?.let { findViewById<ImageView>(R.id.item_service_image).loadImage(model = it) }
        }
    }
}
