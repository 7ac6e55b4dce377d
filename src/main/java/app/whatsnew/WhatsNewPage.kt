package app.whatsnew

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One page of the "what's new" pager: its title, its text and the address of its image (an SVG or
 * a Lottie JSON file on the server).
 */
@Parcelize
data class WhatsNewPage(
    val title: String,
    val content: String,
    val image: String
) : Parcelable
