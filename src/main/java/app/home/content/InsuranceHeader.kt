/*
 * Holds an insurance section label. Two headers are equal, and hash alike, exactly when their
 * labels match.
 */
package app.home.content

class InsuranceHeader(val label: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceHeader) return false

        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int = label.hashCode()

    override fun toString(): String = "HomeScreenEditInsuranceHeader(label=$label)"
}
