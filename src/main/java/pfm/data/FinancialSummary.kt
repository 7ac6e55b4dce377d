/*
 * Holds one summary value for a period, with Gson-named fields that default to empty strings,
 * DAILY resolution and a zero value. The constructor runs perform(), which dereferences each
 * required field and throws NullPointerException if any of them is null. equals, hashCode and
 * toString use the same seven fields and leave out id.
 */
package pfm.data

import app.callbacks4.ActionCallback
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

class FinancialSummary internal constructor(@field:SerializedName("period") val period: String) : ActionCallback {

    @SerializedName("description")
    val description = ""

    @SerializedName("id")
    val id = ""

    @SerializedName("payload")
    val payload: String? = null

    @SerializedName("resolution")
    val resolution = PeriodType.DAILY

    @SerializedName("type")
    val type = ""

    @SerializedName("user_id")
    val userId = ""

    @SerializedName("value")
    val value: BigDecimal = BigDecimal.ZERO

    init {
        perform()
    }

    // Fails fast when deserialization left required fields null.
    override fun perform() {
        description!!
        period!!
        resolution!!
        type!!
        userId!!
        value!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FinancialSummary) {
            return false
        }
        // id is not compared, so two summaries that differ only in id count as equal.
        return description == other.description && payload == other.payload && period == other.period && resolution == other.resolution && type == other.type && userId == other.userId && value == other.value
    }

    override fun hashCode(): Int {
        // Folds the fields in order with a factor of 31. For example, hashes 1 and 2 give 31 * 1 +
        // 2 = 33 before the next field is folded in.
        var result = description.hashCode()
        // payload may be null; Kotlin's nullable hashCode() gives 0 for null instead of throwing.
        result = 31 * result + payload.hashCode()
        result = 31 * result + period.hashCode()
        result = 31 * result + resolution.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + userId.hashCode()
        return 31 * result + value.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Prints the same fields that equals compares, in the same order, so two equal summaries
        // print the same text.
        sb.append("TinkFinancialSummary(")
        sb.append("description=")
        sb.append(this.description)
        sb.append(", ")
        sb.append("payload=")
        sb.append(this.payload)
        sb.append(", ")
        sb.append("period=")
        sb.append(this.period)
        sb.append(", ")
        sb.append("resolution=")
        sb.append(this.resolution)
        sb.append(", ")
        sb.append("type=")
        sb.append(this.type)
        sb.append(", ")
        sb.append("userId=")
        sb.append(this.userId)
        sb.append(", ")
        sb.append("value=")
        sb.append(this.value)
        sb.append(")")
        return sb.toString()
    }

}
