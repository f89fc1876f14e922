package ru.valledex.lkkcomu.domain.exceptions

/**
 * Используется для объединения списка ошибок в одну
 */
class BatchExceptions(val errors: List<Throwable>) : Exception("") {
    /**
     * One line per wrapped error; a null message gives an empty line. An empty list gives "".
     */
    override val message: String
        get() = errors.joinToString("\n") { it.message ?: "" }
}
