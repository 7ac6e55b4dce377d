package privacy

import com.urbanairship.PrivacyManager

/** Airship privacy-manager feature bits (see [PrivacyManager]). */
object AirshipFeatures {

    /** One mask of the given feature bits; none given (or 0) is [PrivacyManager.FEATURE_NONE]. */
    @JvmStatic
    fun combine(vararg features: Int): Int {
        var mask = PrivacyManager.FEATURE_NONE
        for (feature in features) {
            mask = mask or feature
        }
        return mask
    }
}
