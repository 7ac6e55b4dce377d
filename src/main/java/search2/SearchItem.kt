/*
 * Holds one search hit parsed from JSON. Its id and name must be present, while uid and metadata
 * may be null. perform checks the first two, and equality and hashing cover all four fields.
 */
package search2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class SearchItem : ActionCallback {
    @SerializedName("id")
    lateinit var itemId: String
        private set

    @SerializedName("name")
    lateinit var itemName: String
        private set

    @SerializedName("uid")
    var uid: String? = null
        private set

    @SerializedName("metadata")
    var metadata: Map<String, String>? = null
        private set

    /**
     * Reading an unset lateinit property throws before checkNotNull runs, so perform fails on the
     * first missing field, id before name.
     */
    override fun perform() {
        checkNotNull(itemId)
        checkNotNull(itemName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchItem) return false

        if (itemId != other.itemId) return false
        if (itemName != other.itemName) return false
        if (uid != other.uid) return false
        if (metadata != other.metadata) return false

        return true
    }

    /**
     * This also reads the lateinit fields, so it throws on an item whose id or name was never set;
     * a null uid or metadata adds 0.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + itemName.hashCode()
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        // @formatter:off
        StringBuilder("SearchItem(")
            .append("id=")
            .append(this.itemId)
            .append(", name=")
            .append(this.itemName)
            .append(", uid=")
            .append(this.uid)
            .append(", metadata=")
            .append(this.metadata)
            .append(')')
            .toString()
        // @formatter:on
}
