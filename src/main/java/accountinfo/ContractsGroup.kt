/*
 * Titled list of contracts of any type, kept as given.
 */
package accountinfo

class ContractsGroup<T>(val title: String?, contractsInfo: List<T>) {
    val contracts: List<T> = contractsInfo
}
