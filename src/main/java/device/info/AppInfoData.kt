package device.info

import i7.b_2

/**
 * The annotation values set the serialized keys, so renaming a property leaves its key unchanged.
 */
public data class AppInfoData(
  @b_2("q1")
  private val appApkHash: String,
  @b_2("q2")
  private val appInstallTime: Long,
  @b_2("q9")
  private val appIsDebugBuild: String,
  @b_2("q3")
  private val appLastUpdateTime: Long,
  @b_2("q4")
  private val appMemoryUsage: Int,
  @b_2("q5")
  private val appPackageName: String,
  @b_2("q6")
  private val appSignaturesHashes: List<String>,
  @b_2("q7")
  private val appVersionCode: Int,
  @b_2("q8")
  private val appVersionName: String,
)
