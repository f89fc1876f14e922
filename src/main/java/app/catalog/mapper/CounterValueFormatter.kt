package app.catalog.mapper

/** Заменяет точки в значении счётчика на запятые; null и пустая строка возвращаются как есть. */
object CounterValueFormatter {

    /**
     * "12.5" becomes "12,5"; every dot is replaced, not just the first.
     */
    fun toCommaDecimal(value: String?): String? =
        if (value.isNullOrEmpty()) value else value.replace(".", ",")
}
