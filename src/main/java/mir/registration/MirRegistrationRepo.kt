/*
 * Builds Mir registration banner data from cached UI metadata. It loads the elements of one
 * section, finds the element with the requested code and turns it into at most one
 * MirRegistrationParams. A missing element, or one without exactly three contents, gives an empty
 * list instead of an error.
 */
package mir.registration

import io.reactivex.Single
import app.form.validation.UiMetadataCache
import ru.valledex.lkkcomu.domain.entity.mir.MirRegistrationParams
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class MirRegistrationRepo(private val uiMetadataRepo: UiMetadataCache) :
    MirRegistrationSource {

    /**
     * param.first selects the section and param.second the element code; for (5, 12), the elements
     * of section 5 are searched for kdElement 12.
     */
    override fun getMirRegistrationParams(param: Pair<Int, Int>): Single<List<MirRegistrationParams>> {
        return uiMetadataRepo.getSectionElements(param.first)
            .map { mapToMirParams(param, it) }
    }

    private fun mapToMirParams(
        param: Pair<Int, Int>,
        sectionElements: List<Element>
    ): List<MirRegistrationParams> {
        val mirElement = sectionElements.firstOrNull {
            it.kdElement == param.second
        } ?: return emptyList()

        val elementContents = mirElement.content

        // The element is expected to carry exactly three contents, ordered 0, 1 and 3
        if (elementContents?.size != 3) return emptyList()

        // The size check also rejects null content, since null is not 3. Each part is still found
        // by nnOrder, so a list ordered 0, 1, 2 leaves detailsLink null and its two fields become
        // empty strings.
        val banner = elementContents.firstOrNull {
            it.nnOrder == 0
        }

        val bannerTitle = elementContents.firstOrNull {
            it.nnOrder == 1
        }

        val detailsLink = elementContents.firstOrNull {
            it.nnOrder == 3
        }

        // Title and url come from the order-0 content, body text from order 1, and details text
        // and url from order 3; visibility comes from the element itself.
        val result = MirRegistrationParams(
            isVisible = mirElement.isPrVisible,
            title = banner?.vlContent.orEmpty(),
            content = bannerTitle?.vlContent.orEmpty(),
            detailsTitle = detailsLink?.vlContent.orEmpty(),
            url = banner?.nmLink.orEmpty(),
            detailsUrl = detailsLink?.nmLink.orEmpty()
        )

        return listOf(result)
    }
}
