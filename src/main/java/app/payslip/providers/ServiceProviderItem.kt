/*
 * A plain pair of id and name, with no serialization names and no checks.
 */
package app.payslip.providers

data class ServiceProviderItem(
    val id: String,
    val name: String
)
