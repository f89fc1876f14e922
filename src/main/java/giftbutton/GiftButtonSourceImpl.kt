/*
 * Looks up one UI metadata element per account and turns it into a GiftButton in a single map
 * step. An empty result gives a hidden button with null title and link.
 */
package giftbutton

import app.di.GiftButtonElements
import app.form.validation.UiMetadataCache
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * Reads the account provider's gift-button element from the UI metadata: its name is the title,
 * the link of its first content is where the button leads, and the element's visibility flag shows it.
 */
class GiftButtonSourceImpl(
    private val uiMetadataCache: UiMetadataCache,
    private val elementIds: GiftButtonElements
) : GiftButtonSource {

    /**
     * defer computes the section and element ids when the Single is subscribed, not when it is
     * built.
     */
    override fun getGiftButton(account: Account): Single<GiftButton> =
        Single.defer { uiMetadataCache.getElementsByIds(elementIds.sectionId(), elementIds.elementId(account)) }
            .map { elements ->
                val element = elements.firstOrNull()
                val content = element?.content?.firstOrNull()
                // The element's own link is the fallback when the first content has none; with no
                // link at all the button stays hidden even if the element is visible.
                val link = content?.nmLink ?: element?.nmLink
                GiftButton(element?.nmElement, link, element?.isPrVisible == true && link != null)
            }
}
