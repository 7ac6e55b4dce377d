package nickname

import com.google.gson.annotations.SerializedName
import validation.Validatable

/**
 * Stores the nickname for a product.
 *
 * @param id The unique identifier for this entity.
 * @param nickname The nickname for the product.
 * @param productId The id of the product that the nickname refers to
 * @param productType The type of product that refers to the nickname
 */
public data class Nickname(
  @SerializedName("id")
  public val id: String?,
  @SerializedName("nickname")
  public val nickname: String,
  @SerializedName("product_id")
  public val productId: String,
  @SerializedName("product_type")
  public val productType: ProductType
) : Validatable {
  init {
    // Runs on every construction, including the copy made by withNickname.
    validate()
  }

  /** Fails if reflective deserialization left a required field null. */
  override fun validate() {
    // Calling javaClass dereferences the field, so a null set despite the non-null type throws
    // NullPointerException.
    nickname.javaClass
    productId.javaClass
    productType.javaClass
  }

  /**
   * Returns a copy of this [Nickname] instance with [nickname] set to [nickname].
   */
  public fun withNickname(NICKname: String): Nickname = copy(nickname = NICKname)
}
