/*
 * Describes one accessibility service for JSON under short keys v12 to v20 and v24. The described
 * properties are the service name, owning package, version code, source path, APK hash, signature
 * hashes, capabilities, feedback type, flags and enabled state. Equality, hashing and toString are
 * written by hand and cover all ten fields, so two items are equal only when every field matches.
 * Only the APK hash and the signature hash list are public properties; the other fields can be
 * read only through toString or serialization.
 */
package device.info

import com.google.gson.annotations.SerializedName

class AccessibilityServiceDataItem(
		@SerializedName("v12")
		private val accessibilityServiceName: String,
		@SerializedName("v13")
		private val accessibilityAppPackageName: String,
		@SerializedName("v14")
		private val accessibilityAppVersionCode: Int,
		@SerializedName("v15")
		private val accessibilityAppSourceDir: String,
		@SerializedName("v16")
		val accessibilityAppApkHash: String,
		@SerializedName("v17")
		val accessibilityAppSignaturesHashes: List<String>,
		@SerializedName("v18")
		private val accessibilityCapabilities: String,
		@SerializedName("v19")
		private val accessibilityFeedbackType: String,
		@SerializedName("v20")
		private val accessibilityFlags: String,
		@SerializedName("v24")
		private val accessibilityServiceEnabled: Boolean
) {
	/**
	 * Stops at the first field that differs, and any change to the field list must be made here,
	 * in hashCode and in toString alike.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true

		if (other !is AccessibilityServiceDataItem) return false

		if (accessibilityServiceName != other.accessibilityServiceName) return false
		if (accessibilityAppPackageName != other.accessibilityAppPackageName) return false
		if (accessibilityAppVersionCode != other.accessibilityAppVersionCode) return false
		if (accessibilityAppSourceDir != other.accessibilityAppSourceDir) return false
		if (accessibilityAppApkHash != other.accessibilityAppApkHash) return false
		// List equality counts order as well as contents, so the same hashes in another order make
		// the items unequal.
		if (accessibilityAppSignaturesHashes != other.accessibilityAppSignaturesHashes) return false
		if (accessibilityCapabilities != other.accessibilityCapabilities) return false
		if (accessibilityFeedbackType != other.accessibilityFeedbackType) return false
		if (accessibilityFlags != other.accessibilityFlags) return false
		if (accessibilityServiceEnabled != other.accessibilityServiceEnabled) return false

		return true
	}

	/**
	 * Folds the fields with a multiplier of 31, in the same order as equals, so equal items always
	 * hash alike; Int overflow wraps silently and is harmless here.
	 */
	override fun hashCode(): Int {
		var result = accessibilityServiceName.hashCode()
		result = 31 * result + accessibilityAppPackageName.hashCode()
		// Adds the Int directly, which matches its hashCode, since for an Int that is the value
		// itself.
		result = 31 * result + accessibilityAppVersionCode
		result = 31 * result + accessibilityAppSourceDir.hashCode()
		result = 31 * result + accessibilityAppApkHash.hashCode()
		result = 31 * result + accessibilityAppSignaturesHashes.hashCode()
		result = 31 * result + accessibilityCapabilities.hashCode()
		result = 31 * result + accessibilityFeedbackType.hashCode()
		result = 31 * result + accessibilityFlags.hashCode()
		// Boolean.hashCode gives 1231 for true and 1237 for false, so the last step is 31 * result
		// + 1231 for an enabled service.
		result = 31 * result + accessibilityServiceEnabled.hashCode()
		return result
	}

	/**
	 * Prints every field, including the source path and hashes, wherever the item is logged or
	 * shown.
	 */
	override fun toString(): String {
		return "AccessibilityServiceDataItem(accessibilityServiceName=$accessibilityServiceName, accessibilityAppPackageName=$accessibilityAppPackageName, accessibilityAppVersionCode=$accessibilityAppVersionCode, accessibilityAppSourceDir=$accessibilityAppSourceDir, accessibilityAppApkHash=$accessibilityAppApkHash, accessibilityAppSignaturesHashes=$accessibilityAppSignaturesHashes, accessibilityCapabilities=$accessibilityCapabilities, accessibilityFeedbackType=$accessibilityFeedbackType, accessibilityFlags=$accessibilityFlags, accessibilityServiceEnabled=$accessibilityServiceEnabled)"
	}
}
