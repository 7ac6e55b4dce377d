/*
 * Holds one insight record read from JSON through Gson field names and checks it by walking its
 * parts. perform checks the three lateinit fields, then calls perform on each proposed action and
 * on the optional data block, so a failed check anywhere in that tree surfaces as an exception
 * from the top call. icon and color are marked transient, so neither Java serialization nor Gson's
 * default settings write or read them. equals and hashCode cover every field, including icon and
 * color.
 */
package app.insights2

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

class ActionableInsight : ActionCallback, Serializable {
    @SerializedName("created_time")
    var createdTime: Long? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("id")
    lateinit var id: String

    @SerializedName("insight_actions")
    lateinit var insightActions: List<InsightProposedAction>

    @SerializedName("title")
    var title: String? = null

    @SerializedName("type")
    lateinit var type: InsightType

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("data")
    var data: ActionableInsightData? = null

    @Transient
    var icon: Int = 0

    @Transient //don't copy/serialize this for json converter
    var color: Int = 0
    override fun perform() {
        // required fields must have been set by deserialization
        checkNotNull(id)
        checkNotNull(insightActions)
        checkNotNull(type)
        // Actions run in list order; an exception from one stops the rest and skips data.
        insightActions.forEach { action ->
            action.perform()
        }
        // A missing data object is skipped rather than treated as a failure.
        data?.perform()
    }

    override fun toString(): String {
        return "ActionableInsight(createdTime=$createdTime, description=$description, id=$id, insightActions=$insightActions, title=$title, type=$type, userId=$userId, data=$data, icon=$icon, color=$color)"
    }

    /**
     * Two insights built from the same JSON but given different icon or color values are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ActionableInsight) return false

        if (createdTime != other.createdTime) return false
        if (description != other.description) return false
        if (id != other.id) return false
        if (insightActions != other.insightActions) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (userId != other.userId) return false
        if (data != other.data) return false
        if (icon != other.icon) return false
        if (color != other.color) return false
        return true
    }

    override fun hashCode(): Int {
        // Each nullable field adds 0 when null, so an insight with every optional field null still
        // hashes on id, insightActions, type, icon and color.
        var result = createdTime?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + insightActions.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + icon
        result = 31 * result + color
        return result
    }


}
