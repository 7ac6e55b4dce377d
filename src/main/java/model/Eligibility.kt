package model

/** The answer of an eligibility check: whether the customer may use the feature asked about. */
data class Eligibility(val eligible: Boolean) {

    fun isEligible(): Boolean = eligible
}
