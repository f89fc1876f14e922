/*
 * Icon and formatted number shared by Mes, Moe and Tko account info.
 */
package accountinfo

open class BaseAccountInfo(
    val accountIcon: Any,
    val formattedAccountNumber: String
)
