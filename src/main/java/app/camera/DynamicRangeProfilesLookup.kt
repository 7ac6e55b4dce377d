package app.camera

import E.B_2
import H.I_2
import H.e0_2
import N5.R9_2
import X.i_2
import X.l_2
import X.x_2
import Z.f_2
import android.util.Size

/** Looks up encoder profiles by dynamic range, caching the lookups for partially specified ranges. */
internal class DynamicRangeProfilesLookup(profilesProvider: I_2) : x_2 {
  /**
   * Holds only fully specified ranges that yield at least one quality; filled once, in init.
   */
  private val profilesByRange = HashMap<B_2, i_2>()
  /**
   * A null value records that no compatible range was found, which is why lookups test containsKey
   * rather than null.
   */
  private val fallbackProfilesByRange = HashMap<B_2, i_2?>()
  private val videoProfileResolver : e0.b_2

  init {
    var e0Resolver: e0_2 =
      e0.a_2(
        Sc.n_2(
          a0.b_2.a,
          profilesProvider,
          profilesProvider.o()
        ), a0.b_2.a
      )

    // One supported range with encoding 3 at bit depth 10 is enough to wrap the resolver for all
    // ranges; break keeps it from being wrapped twice.
    for (dynamicRange in profilesProvider.a()) {
      if (dynamicRange.a == 3 && dynamicRange.b == 10) {
        e0Resolver = Z.b_2(e0Resolver)
        break
      }
    }

    videoProfileResolver = e0.b_2(
      a0.b_2.a,
      profilesProvider,
      e0Resolver
    )

    val supportedDynamicRanges = profilesProvider.a()
    for (dynamicRange in supportedDynamicRanges) {
      val matchedResolver = Z.e_2(videoProfileResolver, dynamicRange)
      val selector = i_2(matchedResolver)

      // Ranges with no qualities are left out, so lookups for them give null.
      if (ArrayList(selector.a.keys).isNotEmpty()) {
        profilesByRange[dynamicRange] = selector
      }
    }
    profilesProvider.h()
  }

  override fun a(quality: l_2, dynamicRange: B_2): f_2? {
    // Null when the range is unsupported or has no compatible fully specified range.
    val selector = findProfiles(dynamicRange) ?: return null
    val profiles = selector.a(quality)
    return profiles
  }

  override fun b(size: Size, dynamicRange: B_2): f_2? {
    val selector = findProfiles(dynamicRange) ?: return null
    // Prefer the nearest quality at or above the size, else the nearest one below it.
    val qualityBySize = selector.b
    val ceilingEntry = qualityBySize.ceilingEntry(size)
    val nearestQuality = if (ceilingEntry != null) ceilingEntry.value else qualityBySize.floorEntry(size)?.value
    val quality = nearestQuality ?: l_2.g
    // l_2.g means no quality was found, and it gives null rather than a profile lookup.
    if (quality !== l_2.g) {
      // A quality found by size must also have profiles; a miss is thrown as an error, not
      // returned as null.
      val profiles = selector.a(quality) ?: throw AssertionError("Camera advertised available quality but did not produce EncoderProfiles for advertised quality.")
      return profiles
    }
    return null
  }

  /**
   * Gives an empty list, never null, for an unsupported range.
   */
  override fun c(dynamicRange: B_2) : ArrayList<l_2> {
    val selector = findProfiles(dynamicRange)
    if (selector == null) {
      return ArrayList<l_2>()
    }
    else {
      return ArrayList(selector.a.keys)
    }
  }

  fun findProfiles(
    dynamicRangeToTest: B_2
  ): i_2? {
    // Fully specified ranges are answered from profilesByRange alone and are never added to the
    // fallback cache.
    if (dynamicRangeToTest.b()) {
      return profilesByRange[dynamicRangeToTest]
    } else if (fallbackProfilesByRange.containsKey(dynamicRangeToTest)) {
      // There exists a previously calculated, cached value for this partially specified dynamic
      // range.
      return fallbackProfilesByRange[dynamicRangeToTest]
    }

    // Search the fully specified ranges for a compatible one and cache the outcome, even when
    // nothing matched.
    val matchingRange: B_2? = findCompatibleDynamicRange(dynamicRangeToTest, profilesByRange.keys)
    var profiles: i_2? = null
    if (matchingRange != null) {
      val matchedResolver = Z.e_2(videoProfileResolver, dynamicRangeToTest)
      profiles = i_2(matchedResolver)
    }
    fallbackProfilesByRange.put(dynamicRangeToTest, profiles)
    return profiles
  }

  fun findCompatibleDynamicRange(
    dynamicRangeToTest: B_2,
    fullySpecifiedDynamicRanges: Set<B_2>
  ): B_2? {
    // If this dynamic range is already fully specified then return early.
    if (dynamicRangeToTest.b()) {
      return if (fullySpecifiedDynamicRanges.contains(dynamicRangeToTest))
        dynamicRangeToTest
      else
        null
    }

    // Take the first fully specified dynamic range that is compatible with the one to test.
    for (compatibleDynamicRange in fullySpecifiedDynamicRanges) {
      // HashMap key order is unspecified, so when several ranges are compatible, which one is
      // returned is not fixed.
      if (isCompatible(dynamicRangeToTest, compatibleDynamicRange)) {
        return compatibleDynamicRange
      }
    }
    return null
  }

  private fun isCompatible(
    dynamicRangeToCheck: B_2,
    minimallyDefinedDynamicRange: B_2
  ): Boolean {
    // Precondition: the range tested against must be fully specified.
    R9_2.g(
      minimallyDefinedDynamicRange.b(),
      "Fully specified range is not actually fully specified."
    )

    // Check bit depth compatibility; 0 matches any bit depth.
    val dynamicRangeToCheckBitDepth: Int = dynamicRangeToCheck.b
    val dynamicRangeOtherBitDepth: Int = minimallyDefinedDynamicRange.b
    // For example, bit depth 0 against 10 is compatible, and 8 against 10 is not.
    val bitDepthsAreCompatible =
      ((dynamicRangeToCheckBitDepth == 0
              ) || (
              dynamicRangeToCheckBitDepth == dynamicRangeOtherBitDepth))
    if (!bitDepthsAreCompatible) {
      return false
    }

    // Check encoding compatibility; 0 matches any encoding, 2 matches any encoding but 1.
    R9_2.g(
      minimallyDefinedDynamicRange.b(),
      "Fully specified range is not actually fully specified."
    )
    val dynamicRangeToCheckEncoding: Int = dynamicRangeToCheck.a
    val dynamicRangeOtherEncoding: Int = minimallyDefinedDynamicRange.a
    // && binds tighter than ||, so this is 0, or (2 and other not 1), or equal: 2 against 3
    // matches, 2 against 1 does not.
    val encodingsAreCompatible =
      ((dynamicRangeToCheckEncoding == 0
              ) || (
              (dynamicRangeToCheckEncoding == 2
                  ) && (dynamicRangeOtherEncoding != 1) || (
                  dynamicRangeToCheckEncoding == dynamicRangeOtherEncoding)))
    return encodingsAreCompatible
  }
}
