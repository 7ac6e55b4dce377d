/*
 * Models a payment beneficiary as the API's JSON names it, including its bank and contact details,
 * and passes it between Android components as a Parcelable. Instances come from Gson, from the
 * constructors (one of which copies another beneficiary), or from CREATOR reading a parcel that
 * writeToParcel produced. Those last two must keep the same field order and the same 0/1 presence
 * flags. perform() normalises the payment type. equals, hashCode and toString all cover the same
 * sixteen fields.
 */
package address

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

class Beneficiary : Parcelable, ActionCallback {
  /**
   * Gson reads and writes each property under the JSON key given in its annotation. Renaming a
   * Kotlin property leaves the JSON mapping unchanged as long as the key string stays.
   */
  @field:SerializedName("beneficiary_id")
  var id: String? = null
  /**
   * Non-null with an empty default. writeToParcel therefore always writes a string here, and
   * createFromParcel relies on that with !!.
   */
  @field:SerializedName("name")
  var name = ""
  @field:SerializedName("beneficiary_address")
  var address: Address? = null
  @field:SerializedName("organization_number")
  var organizationNumber: String? = null
  @field:SerializedName("account_number")
  var accountNumber = ""
  /**
   * These custom accessors only read and assign the backing field, so they behave like plain
   * properties.
   */
  @field:SerializedName("account_number_type")
  var accountNumberType: String? = null
    set(value) { field = value }
    get() = field
  @field:SerializedName("account_holder_name")
  var accountHolderName: String? = null
    set(value) { field = value }
    get() = field
  @field:SerializedName("bank_address")
  var bankAddress: Address? = null
  @field:SerializedName("bic")
  var bic: String? = null
    set(value) { field = value }
    get() = field
  @field:SerializedName("bank_code")
  var bankCode: String? = null
    set(value) { field = value }
    get() = field
  @field:SerializedName("bank_name")
  var bankName: String? = null
    set(value) { field = value }
    get() = field
  @field:SerializedName("branch_code")
  var branchCode: String? = null
    set(value) { field = value }
    get() = field
  @field:SerializedName("contact_name")
  var contactName: String? = null
  @field:SerializedName("contact_email")
  var contactEmail: String? = null
  @field:SerializedName("contact_phone_number")
  var contactPhoneNumber: String? = null
  /**
   * May be replaced by perform(). In a parcel it travels as the enum constant's name, not as its
   * ordinal.
   */
  @field:SerializedName("payment_type")
  var paymentType: BeneficiaryType? = null

  fun getBeneficiaryName(): String = name

  fun getAccountNumberText(): String = accountNumber

  /**
   * All-default instance: name and accountNumber are empty and every other field is null.
   */
  constructor() : this(id = null)

  /**
   * Field-by-field copy. Both addresses go through their copy() instead of being assigned
   * directly. The remaining fields are immutable strings or the enum, so assigning them is enough.
   */
  constructor(other: Beneficiary) : this(
          id = other.id,
          name = other.name,
          address = other.address?.copy(),
          organizationNumber = other.organizationNumber,
          accountNumber = other.accountNumber,
          accountNumberType = other.accountNumberType,
          accountHolderName = other.accountHolderName,
          bankAddress = other.bankAddress?.copy(),
          bic = other.bic,
          bankCode = other.bankCode,
          bankName = other.bankName,
          branchCode = other.branchCode,
          contactName = other.contactName,
          contactEmail = other.contactEmail,
          contactPhoneNumber = other.contactPhoneNumber,
          paymentType = other.paymentType)

  /**
   * Short form for a beneficiary known only by name, account number and payment type; every other
   * field stays null.
   */
  constructor(
      name: String,
      account: String,
      paymentType: BeneficiaryType?) : this(name = name, accountNumber = account, paymentType = paymentType)

  /**
   * Every other constructor, and CREATOR, ends here. Each argument is stored as given, with no
   * checks, and the defaults match the property initialisers.
   */
  constructor(
      id: String? = null,
      name: String = "",
      address: Address? = null,
      organizationNumber: String? = null,
      accountNumber: String = "",
      accountNumberType: String? = null,
      accountHolderName: String? = null,
      bankAddress: Address? = null,
      bic: String? = null,
      bankCode: String? = null,
      bankName: String? = null,
      branchCode: String? = null,
      contactName: String? = null,
      contactEmail: String? = null,
      contactPhoneNumber: String? = null,
      paymentType: BeneficiaryType? = null) : super() {
    this.id = id
    this.name = name
    this.address = address
    this.organizationNumber = organizationNumber
    this.accountNumber = accountNumber
    this.accountNumberType = accountNumberType
    this.accountHolderName = accountHolderName
    this.bankAddress = bankAddress
    this.bic = bic
    this.bankCode = bankCode
    this.bankName = bankName
    this.branchCode = branchCode
    this.contactName = contactName
    this.contactEmail = contactEmail
    this.contactPhoneNumber = contactPhoneNumber
    this.paymentType = paymentType
  }

  /**
   * 0 because no file descriptors are written into the parcel.
   */
  override fun describeContents(): Int = 0

  /**
   * Adjusts paymentType in place and has no other side effect. Calling it twice gives the same
   * result as calling it once.
   */
  override fun perform() {
    Preconditions.assertNotNull(name, "name")
    Preconditions.assertNotNull(accountNumber, "account_number")
    // An LBAN account whose number type is LBAN-NO gets its own payment type
    if (paymentType == BeneficiaryType.LBAN && accountNumberType.equals("LBAN-NO", ignoreCase = true)) {
      // Example: paymentType LBAN with accountNumberType "lban-no" becomes LBAN_NO. A null number
      // type, any other number type, or any other payment type leaves paymentType unchanged.
      paymentType = BeneficiaryType.LBAN_NO
    }
  }

  /**
   * Compares all sixteen fields with ==, so the two addresses compare through Address.equals. Keep
   * this list in step with hashCode so that equal objects hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Beneficiary) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (address != other.address) return false
    if (organizationNumber != other.organizationNumber) return false
    if (accountNumber != other.accountNumber) return false
    if (accountNumberType != other.accountNumberType) return false
    if (accountHolderName != other.accountHolderName) return false
    if (bankAddress != other.bankAddress) return false
    if (bic != other.bic) return false
    if (bankCode != other.bankCode) return false
    if (bankName != other.bankName) return false
    if (branchCode != other.branchCode) return false
    if (contactName != other.contactName) return false
    if (contactEmail != other.contactEmail) return false
    if (contactPhoneNumber != other.contactPhoneNumber) return false
    if (paymentType != other.paymentType) return false

    return true
  }

  /**
   * Folds the same fields, in the same order as equals, multiplying the running value by 31 before
   * adding each one; a null field adds 0. Example: Beneficiary() hashes to 0, because an empty
   * string also hashes to 0.
   */
  override fun hashCode(): Int {
    var result = id?.hashCode() ?: 0
    result = 31 * result + name.hashCode()
    result = 31 * result + (address?.hashCode() ?: 0)
    result = 31 * result + (organizationNumber?.hashCode() ?: 0)
    result = 31 * result + accountNumber.hashCode()
    result = 31 * result + (accountNumberType?.hashCode() ?: 0)
    result = 31 * result + (accountHolderName?.hashCode() ?: 0)
    result = 31 * result + (bankAddress?.hashCode() ?: 0)
    result = 31 * result + (bic?.hashCode() ?: 0)
    result = 31 * result + (bankCode?.hashCode() ?: 0)
    result = 31 * result + (bankName?.hashCode() ?: 0)
    result = 31 * result + (branchCode?.hashCode() ?: 0)
    result = 31 * result + (contactName?.hashCode() ?: 0)
    result = 31 * result + (contactEmail?.hashCode() ?: 0)
    result = 31 * result + (contactPhoneNumber?.hashCode() ?: 0)
    result = 31 * result + (paymentType?.hashCode() ?: 0)
    return result
  }

  /**
   * paymentType is printed under the label accountType, so search logs for that label, not for
   * paymentType.
   */
  override fun toString(): String {
    return StringBuilder("Beneficiary(id=").append(id).append(", name=").append(name).append(", address=")
            .append(address)
            .append(", organizationNumber=")
            .append(organizationNumber)
            .append(", accountNumber=")
            .append(accountNumber)
            .append(", accountNumberType=")
            .append(accountNumberType)
            .append(", accountHolderName=")
            .append(accountHolderName)
            .append(", bankAddress=")
            .append(bankAddress)
            .append(", bic=")
            .append(bic)
            .append(", bankCode=")
            .append(bankCode)
            .append(", bankName=")
            .append(bankName)
            .append(", branchCode=")
            .append(branchCode)
            .append(", contactName=")
            .append(contactName)
            .append(", contactEmail=")
            .append(contactEmail)
            .append(", contactPhoneNumber=")
            .append(contactPhoneNumber)
            .append(", accountType=")
            .append(paymentType)
            .append(")")
            .toString()
  }

  /**
   * The write order here is the read order in CREATOR. Adding, removing or reordering a field must
   * be done in both places, or every later field is read from the wrong position.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)

    // Presence flag: 0 means no address data follows, and 1 means the Address writes its own data
    // next. CREATOR reads the flag before it decides whether to call Address.CREATOR.
    if (address == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)

      address!!.writeToParcel(dest, flags)
    }

    dest.writeString(organizationNumber)
    dest.writeString(accountNumber)
    dest.writeString(accountNumberType)
    dest.writeString(accountHolderName)
    // Same 0/1 presence flag scheme as for address.
    if (bankAddress == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)

      bankAddress!!.writeToParcel(dest, flags)
    }

    dest.writeString(bic)
    dest.writeString(bankCode)
    dest.writeString(bankName)
    dest.writeString(branchCode)
    dest.writeString(contactName)
    dest.writeString(contactEmail)
    dest.writeString(contactPhoneNumber)

    // Flag 1 is followed by the constant's name; flag 0 is followed by nothing.
    if (paymentType == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)

      // Renaming a BeneficiaryType constant changes what is written here. valueOf on the reading
      // side throws IllegalArgumentException for a name it does not know.
      dest.writeString(paymentType!!.name)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Beneficiary> = object : Parcelable.Creator<Beneficiary> {
      // Kotlin evaluates these named arguments top to bottom, so their order here is the read
      // order. The readInt() calls consume the presence flags that writeToParcel wrote before
      // address, bankAddress and paymentType.
      override fun createFromParcel(source: Parcel): Beneficiary = Beneficiary(
              id = source.readString(),
              name = source.readString()!!,
              address = if (source.readInt() == 0) null else Address.CREATOR.createFromParcel(source),
              organizationNumber = source.readString(),
              accountNumber = source.readString()!!,
              accountNumberType = source.readString(),
              accountHolderName = source.readString(),
              bankAddress = if (source.readInt() == 0) null else Address.CREATOR.createFromParcel(source),
              bic = source.readString(),
              bankCode = source.readString(),
              bankName = source.readString(),
              branchCode = source.readString(),
              contactName = source.readString(),
              contactEmail = source.readString(),
              contactPhoneNumber = source.readString(),
              paymentType = if (source.readInt() != 0) BeneficiaryType.valueOf(source.readString()!!) else null
      )

      override fun newArray(size: Int): Array<Beneficiary?> = arrayOfNulls(size)
    }
  }
}
