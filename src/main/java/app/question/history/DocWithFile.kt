package app.question.history

import ru.valledex.lkkcomu.model.pojo.`3`.Doc
import ru.valledex.lkkcomu.model.pojo.`3`.DocFile

/**
 * Документ с файлом.
 */
class DocWithFile(
    val doc: Doc,
    val docFile: DocFile
)
