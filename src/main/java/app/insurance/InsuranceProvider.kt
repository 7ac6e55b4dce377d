package app.insurance

/**
 * The insurer an insurance is held with, as the insurances API sends it (under the constant name);
 * the same provider code the insurance-details request sends.
 */
enum class InsuranceProvider {
    SELNOVIK
}
