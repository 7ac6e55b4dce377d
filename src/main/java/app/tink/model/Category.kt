package app.tink.model

import app.validation.Validatable
import java.util.Objects
import com.google.gson.annotations.SerializedName
/**
 * A Tink transaction category. [code] is "type:group.sub" ("expenses:food.restaurants");
 * [primaryName] names the group and [secondaryName] the subcategory.
 */
public data class Category(
    @SerializedName("code") val code: String,
    @SerializedName("defaultChild") val defaultChild: Boolean,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("parent") val parent: String?,
    @SerializedName("primaryName") val primaryName: String?,
    @SerializedName("secondaryName") val secondaryName: String?,
    @SerializedName("sortOrder") val sortOrder: Int,
    @SerializedName("type") val type: TransactionType,
    @SerializedName("typeName") val typeName: String,
) : Validatable {

    /** The "type:group" part of [code], without the subcategory ("transfers:savings"). */
    val entity: String
        get() = code.substringBeforeLast('.')

    fun title(): String = name.orEmpty()

    fun subtitle(): String = primaryName.orEmpty()

    /** The code the category's icon is looked up by. */
    fun iconType(): String = code

    public override fun validate() {
        Objects.requireNonNull(code)
        Objects.requireNonNull(id)
        Objects.requireNonNull(type)
        Objects.requireNonNull(typeName)
    }
}
