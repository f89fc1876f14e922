package app.catalog.mapper

import app.format.DataType
import app.format.ValueFormat
import ru.valledex.lkkcomu.domain.entity.ballance_details.UiSrcElement
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UISrc

// the second constructor parameter is left at its default value
fun UISrc.toUiSrcElement() =
    UiSrcElement(
        key, uiSrcType = DataType.fromCode(type), uiSrcFormat = ValueFormat.fromCode(format), precision = precision
    )
