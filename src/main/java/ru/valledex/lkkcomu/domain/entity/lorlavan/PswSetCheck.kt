package ru.valledex.lkkcomu.domain.entity.lorlavan

private const val NEED_SET_PASSWORD_ACTION = 1

data class PswSetCheck(
    val kdResult: Int? = null, //Код результата
    val nmResult: String? = null, //Текст результата
    val nnAction: Int? = null, //Код действия (1, нужно ли сменить пароль)
){
    /**
     * True only when nnAction is exactly 1; a null or any other action code means no password set
     * is required.
     */
    val needSetPassword: Boolean = nnAction != null && nnAction == NEED_SET_PASSWORD_ACTION
}
