/*
 * Converts question and profile responses into domain attributes and documents, and builds query
 * maps from output attributes. The type string picks the attribute class, and any type outside
 * text, bigint, date and boolean throws IllegalStateException.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.Attribute
import ru.valledex.lkkcomu.data.api.model.response.profile.PersonalInfoChange
import ru.valledex.lkkcomu.data.api.model.response.question.AttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.BooleanAttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.DateAttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.DictAttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.DocumentResponse
import ru.valledex.lkkcomu.data.api.model.response.question.TextAttributeResponse
import ru.valledex.lkkcomu.domain.entity.question.Attribute as QuestionAttribute
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.domain.entity.question.DateAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.Document
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute
import ru.valledex.lkkcomu.model.utils.QueryMapper

/**
 * Wraps the attributes in a fresh PersonalInfoChange and returns the HashMap that QueryMapper
 * builds from it.
 */
internal fun toQueryMap(outputAttrs: List<Attribute>): HashMap<String, String> = PersonalInfoChange().let {
    it.attributes = outputAttrs
    QueryMapper(it).toHashMap()
}

// Picks the domain attribute type by nmAttrType
internal fun AttributeResponse.toQuestionAttribute(): QuestionAttribute = when(nmAttrType) {
    "text", "bigint" -> when {
        // prDict is checked before prMultipleVals, so a dictionary attribute with multiple values
        // still becomes a DictAttribute; values are sorted by kdDict first, so codes 3, 1, 2 come
        // out as 1, 2, 3, and the cast throws ClassCastException unless the response is a
        // DictAttributeResponse.
        prDict -> DictAttribute(
            (this as DictAttributeResponse).vlDict
                .sortedBy { it.kdDict }
                .map(DictResponseToValue),
            nmAttribute ?: "",
            prRequired,
            prMultipleVals,
            nmColumnName ?: "",
            nmAttrType
        )
        // A multiple-value text attribute starts with two empty lists, while its size, pattern and
        // mask default to 0 and empty strings.
        prMultipleVals -> {
            this as TextAttributeResponse
            MultipleValAttribute(
                ArrayList(),
                ArrayList(),
                nnFieldSize ?: 0,
                nmFormatRegExp ?: "",
                nmInputMask ?: "",
                nmAttribute ?: "",
                prRequired,
                prMultipleVals,
                nmColumnName ?: "",
                nmAttrType
            )
        }
        else -> {
            // Any remaining text or bigint attribute becomes a plain TextAttribute and needs a
            // TextAttributeResponse for the cast to succeed.
            this as TextAttributeResponse
            TextAttribute(
                nnFieldSize ?: 0,
                nmFormatRegExp ?: "",
                nmInputMask ?: "",
                nmAttribute ?: "",
                prRequired,
                prMultipleVals,
                nmColumnName ?: "",
                nmAttrType
            )
        }
    }
    "date" -> {
        this as DateAttributeResponse
        DateAttribute(
            nmAttribute ?: "",
            prRequired,
            prMultipleVals,
            nmColumnName ?: "",
            nmAttrType
        )
    }
    "boolean" -> {
        // Unlike the other branches, the boolean attribute receives no type string.
        this as BooleanAttributeResponse
        BooleanAttribute(
            nmAttribute ?: "",
            prRequired,
            prMultipleVals,
            nmColumnName ?: ""
        )
    }
    else -> error("Unknown attribute type: $nmAttrType")
}

internal fun DocumentResponse.toDocument(): Document = Document(idDocType, prRequired = prRequired)

/**
 * Two classes share the simple name Attribute, so the source type is written in full; each element
 * becomes a response Attribute built from nmColumn, value and kdEntity.
 */
internal fun List<ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute>.toAttributes(): List<Attribute> = map { it.toAttribute() }

internal fun ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute.toAttribute(): Attribute =
    Attribute(nmColumn, value, kdEntity)
