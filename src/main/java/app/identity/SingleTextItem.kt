package app.identity

import android.os.Parcelable
import androidx.annotation.StringRes
import faq.model.common.uitoolkit.R
import kotlinx.parcelize.Parcelize

/**
 * An e-invoice invoicer category: the category picker (CategoryListFragment) lists [CATEGORIES]
 * as one-line rows showing [textResId] (SingleTextItemHolder), and the invoicers screen searches
 * by the picked one's [code] and names it with [labelRes]. It travels in fragment results and the
 * saved state, hence Parcelable (an enum is Serializable too).
 */
@Parcelize
enum class SingleTextItem(val code: String, @StringRes val labelRes: Int) : Parcelable {
    /** Every category: the search is not narrowed to one. */
    ALL("all", R.string.G_All);

    /** The row text, [labelRes]. */
    @get:StringRes
    val textResId: Int
        get() = labelRes

    /** The category as analytics names it, [code]. */
    val text: String
        get() = code

    companion object {
        /** Every category the picker offers, in declaration order. */
        @JvmField
        val CATEGORIES: List<SingleTextItem> = entries.toList()
    }
}
