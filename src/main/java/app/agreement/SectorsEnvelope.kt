/*
 * Wraps the sector list from a JSON response. perform checks the list is present, then validates
 * each sector in list order, so the first bad sector stops the loop.
 */
package app.agreement

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class SectorsEnvelope : ActionCallback {
    @SerializedName("sectors")
    lateinit var sectors: List<Sector>
        private set

    public override fun perform() {
        // If Gson never set the list, reading it throws UninitializedPropertyAccessException
        // before this check runs.
        Objects.requireNonNull(sectors)
        for (sector in sectors) {
            sector.perform()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectorsEnvelope) return false
        return sectors == other.sectors
    }

    override fun hashCode(): Int {
        return sectors.hashCode()
    }

    override fun toString(): String {
        return "SectorsEnvelope(sectors=$sectors)"
    }
}
