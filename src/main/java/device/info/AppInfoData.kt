package device.info

import com.google.gson.annotations.SerializedName
/**
 * The annotation values set the serialized keys, so renaming a property leaves its key unchanged.
 */
public data class AppInfoData(
  @SerializedName("q1")
  private val appApkHash: String,
  @SerializedName("q2")
  private val appInstallTime: Long,
  @SerializedName("q9")
  private val appIsDebugBuild: String,
  @SerializedName("q3")
  private val appLastUpdateTime: Long,
  @SerializedName("q4")
  private val appMemoryUsage: Int,
  @SerializedName("q5")
  private val appPackageName: String,
  @SerializedName("q6")
  private val appSignaturesHashes: List<String>,
  @SerializedName("q7")
  private val appVersionCode: Int,
  @SerializedName("q8")
  private val appVersionName: String,
)
