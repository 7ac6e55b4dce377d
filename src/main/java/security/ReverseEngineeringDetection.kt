/*
 * Holds five string settings, one per kind of check, under JSON keys that match the field names,
 * and each setting starts with a default value in code. perform verifies that none is null, and
 * init runs it on construction. DEFAULT is one shared instance built with all the defaults.
 * Equality and hashing cover all five strings.
 */
package security

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class ReverseEngineeringDetection : ActionCallback {
    /**
     * Built once when the class initializes, so every caller shares this one object.
     */
    companion object {
        val DEFAULT = ReverseEngineeringDetection()
    }

    @SerializedName("debuggerCheck")
    val debuggerCheck = "enabledWithNoteAndContinue"
    @SerializedName("emulatorCheck")
    val emulatorCheck = "enabledNoteAndHalt"
    @SerializedName("reverseEngineeringCheck")
    val reverseEngineeringCheck = "enabledNoteAndHalt"
    @SerializedName("rootedDeviceCheck")
    val rootedDeviceCheck = "enabledWithNoteAndContinue"
    @SerializedName("tamperingCheck")
    val tamperingCheck = "enabledNoteAndHalt"

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Placed after the
     * five fields, this perform sees the defaults; placed above them, it would read nulls and
     * throw.
     */
    init {
        perform()
    }

    override fun perform() {
        checkNotNull(debuggerCheck)
        checkNotNull(emulatorCheck)
        checkNotNull(reverseEngineeringCheck)
        checkNotNull(rootedDeviceCheck)
        checkNotNull(tamperingCheck)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReverseEngineeringDetection) return false

        if (debuggerCheck != other.debuggerCheck) return false
        if (emulatorCheck != other.emulatorCheck) return false
        if (reverseEngineeringCheck != other.reverseEngineeringCheck) return false
        if (rootedDeviceCheck != other.rootedDeviceCheck) return false
        if (tamperingCheck != other.tamperingCheck) return false

        return true
    }

    override fun hashCode(): Int {
        var result = debuggerCheck.hashCode()
        result = 31 * result + emulatorCheck.hashCode()
        result = 31 * result + reverseEngineeringCheck.hashCode()
        result = 31 * result + rootedDeviceCheck.hashCode()
        result = 31 * result + tamperingCheck.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReverseEngineeringDetection(" +
                "debuggerCheck=$debuggerCheck" +
                ", emulatorCheck=$emulatorCheck" +
                ", reverseEngineeringCheck=$reverseEngineeringCheck" +
                ", rootedDeviceCheck=$rootedDeviceCheck" +
                ", tamperingCheck=$tamperingCheck" +
                ")"
    }

}
