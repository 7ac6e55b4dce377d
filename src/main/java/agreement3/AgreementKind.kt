package agreement3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of a savings agreement. The only agreement the savings service updates is the
 * customer classification one (SavingsRepositoryImpl.classifyCustomer sends it as
 * "fi_customer_classification" in the path); the JSON carries the constant name.
 */
@Serializable
@SerialName("nb.features.savings.model.agreements.AgreementType")
enum class AgreementKind {
    FI_CUSTOMER_CLASSIFICATION,
}

/** [AgreementKind] under the name Agreement uses. */
typealias AgreementType = AgreementKind
