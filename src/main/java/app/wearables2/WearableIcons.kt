/*
 * Maps a brand name to a drawable resource id. Matching is exact and case-sensitive, so an
 * unlisted name such as "google" gets the generic wearables icon.
 */
package app.wearables2

import nb.features.wearables.R

object WearableIcons {

    fun iconForBrand(brandName: String): Int {

        return when(brandName) {
            "Google" -> R.drawable.ic_google
            "Samsung" -> R.drawable.ic_samsung
            "Apple" -> R.drawable.ic_apple_pay
            "Fitbit" -> R.drawable.ic_fitbit
            "Garmin" -> R.drawable.ic_garmin
            "Fidesmo" -> R.drawable.ic_fidesmo
            "Digiseq" -> R.drawable.ic_mii
            else -> R.drawable.ic_wearables
        }


    }

}
