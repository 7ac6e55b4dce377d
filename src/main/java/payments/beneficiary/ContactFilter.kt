/*
 * Narrows a beneficiary list to the payment types allowed for the variant's country. It first
 * builds an EnumSet of allowed types from the country code, adding CROSS_BORDER when crossBorder
 * is true and extra types for tier 1 in countries 3 and 0. It then copies the matching contacts,
 * in their original order, into a new ArrayList and leaves the input list unchanged. An unknown
 * country throws even when contacts is empty.
 */
package payments.beneficiary

import address.Beneficiary
import address.BeneficiaryType
import nb.common.config.AppVariant
import java.util.EnumSet

object ContactFilter {

    @JvmStatic
    fun filterSupportedContacts(
        variant: AppVariant,
        contacts: List<Beneficiary>,
        crossBorder: Boolean
    ): ArrayList<Beneficiary> {
        var supportedTypes = EnumSet.noneOf(BeneficiaryType::class.java)
        when (variant.country()) {
            3 -> {
                supportedTypes.add(BeneficiaryType.PG)
                supportedTypes.add(BeneficiaryType.BG)
                supportedTypes.add(BeneficiaryType.THIRD_PARTY)

                if (crossBorder) {
                    supportedTypes.add(BeneficiaryType.CROSS_BORDER)
                }

                // Only tier 1 adds SALARY and PENSION, so for other tiers these contacts are
                // dropped.
                if (variant.tier() == 1) {
                    supportedTypes.add(BeneficiaryType.SALARY)
                    supportedTypes.add(BeneficiaryType.PENSION)
                }
            }
            1 -> {
                supportedTypes.add(BeneficiaryType.SEPA)

                if (crossBorder) {
                    supportedTypes.add(BeneficiaryType.CROSS_BORDER)
                }
            }
            0 -> {
                supportedTypes.add(BeneficiaryType.LBAN)
                supportedTypes.add(BeneficiaryType.GIRO)

                if (crossBorder) {
                    supportedTypes.add(BeneficiaryType.CROSS_BORDER)
                }

                if (variant.tier() == 1) {
                    supportedTypes.add(BeneficiaryType.DOMESTIC)
                }
            }
            2 -> {
                supportedTypes.add(BeneficiaryType.LBAN_NO)

                if (crossBorder) {
                    supportedTypes.add(BeneficiaryType.CROSS_BORDER)
                }
            }
            else -> throw IllegalStateException("Unsupported country: " + variant.country())
        }
        // Duplicates are kept, and empty input gives an empty list. For example, with country 1,
        // crossBorder false and contacts of types [SEPA, CROSS_BORDER], only the SEPA contact is
        // returned.
        val filteredContacts = ArrayList<Beneficiary>()
        for (contact in contacts) {
            if (supportedTypes.contains(contact.paymentType)) {
                filteredContacts.add(contact)
            }
        }
        return filteredContacts
    }
}
