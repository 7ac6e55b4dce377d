/*
 * Pairs a DetectionType with an integer priority. Equality needs the very same DetectionType
 * object and an equal priority.
 */
package security

class ReverseEngineeringPriority(val detectionType: DetectionType, val priority: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReverseEngineeringPriority) return false

        // !== compares references, so two distinct DetectionType objects that are equal by equals
        // still make the priorities unequal.
        if (detectionType !== other.detectionType) return false
        if (priority != other.priority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = detectionType.hashCode()
        result = 31 * result + priority.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReverseEngineeringPriority(detectionType=$detectionType, priority=$priority)"
    }
}
