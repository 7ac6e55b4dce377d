/*
 * Holds one step of a tracked flow, its name, sequence and optional error, and compares steps by
 * value.
 */
package app.analytics2

public class FlowStepData(val stepName: String, val stepSequence: String, val error: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlowStepData) return false

        return other.stepName == stepName &&
                other.stepSequence == stepSequence &&
                other.error == error
    }

    /**
     * Folds in each field with factor 31 from a fixed seed and counts a null error as 0, so equal
     * objects hash equal; overflow wraps around.
     */
    override fun hashCode(): Int {
        var result = -1771361382
        result = (result + stepName.hashCode()) * 31
        result = (result + stepSequence.hashCode()) * 31
        result += error?.hashCode() ?: 0
        return result
    }

    /**
     * The flow name, id, type, version and product printed here are fixed strings, the same ones
     * TealiumTracker writes for any flow step.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("FlowTrackingData(")
            .append("name=").append("Book online meeting")
            .append(", id=").append("book-online-meeting")
            .append(", type=").append("Form")
            .append(", version=").append("1.0.0")
            .append(", product=").append("Generic contact")
            .append(", stepName=").append(stepName)
            .append(", stepSequence=").append(stepSequence)
            .append(", error=").append(error)
            .append(")")

        return builder.toString()
    }
}
