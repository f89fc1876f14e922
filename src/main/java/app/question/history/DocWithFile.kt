package app.question.history

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.Doc
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.DocFile

/**
 * Документ с файлом.
 */
class DocWithFile(
    val doc: Doc,
    val docFile: DocFile
)
