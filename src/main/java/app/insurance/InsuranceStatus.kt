package app.insurance

/**
 * Where an insurance stands, as the insurances API sends it (under the constant name): in force,
 * waiting to start, or ended.
 */
enum class InsuranceStatus {
    ACTIVE,
    PENDING,
    CANCELLED
}
