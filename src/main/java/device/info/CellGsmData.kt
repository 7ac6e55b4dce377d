/*
 * Holds six GSM cell identifiers for JSON under keys l31 to l36. Each identifier defaults to
 * Integer.MAX_VALUE when no value is given. Equality, hashing and toString are written by hand and
 * cover all six fields.
 */
package device.info

import com.google.gson.annotations.SerializedName

class CellGsmData
	(
	@SerializedName("l31")
	private val gsmArfcn: Int = Integer.MAX_VALUE,
	@SerializedName("l32")
	private val gsmBsic: Int = Integer.MAX_VALUE,
	@SerializedName("l33")
	private val gsmCid: Int = Integer.MAX_VALUE,
	@SerializedName("l34")
	private val gsmLac: Int = Integer.MAX_VALUE,
	@SerializedName("l35")
	private val gsmMcc: Int = Integer.MAX_VALUE,
	@SerializedName("l36")
	private val gsmMnc: Int = Integer.MAX_VALUE
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true

		if (other !is CellGsmData) return false

		if (gsmArfcn != other.gsmArfcn) return false
		if (gsmBsic != other.gsmBsic) return false
		if (gsmCid != other.gsmCid) return false
		if (gsmLac != other.gsmLac) return false
		if (gsmMcc != other.gsmMcc) return false
		if (gsmMnc != other.gsmMnc) return false

		return true
	}

	override fun hashCode(): Int {
		// Int.hashCode is the value itself, so the other fields are simply added; with every field
		// at Integer.MAX_VALUE the products overflow and wrap, but the hash stays consistent with
		// equals.
		var result = gsmArfcn.hashCode()
		result = 31 * result + gsmBsic
		result = 31 * result + gsmCid
		result = 31 * result + gsmLac
		result = 31 * result + gsmMcc
		result = 31 * result + gsmMnc
		return result
	}

	override fun toString(): String {
		// Labels its output CellGsm rather than the class name, so search logs for that label.
		return "CellGsm(gsmArfcn=$gsmArfcn, gsmBsic=$gsmBsic, gsmCid=$gsmCid, gsmLac=$gsmLac, gsmMcc=$gsmMcc, gsmMnc=$gsmMnc)"
	}


}
