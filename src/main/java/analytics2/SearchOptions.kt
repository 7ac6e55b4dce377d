/*
 * Shapes lists of search options for display. The matchCount stamped by withIndex feeds both the
 * header score and the sort key, so results from different sources are ranked by score plus
 * matchCount. Positions are counted from 1 and skip header rows.
 */
package analytics2

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import app.flow2.BaseSearchOption
import app.flow2.ChatNavigationOption
import app.flow2.CalvaFenOption
import app.flow2.OptionsItem
import app.ui6.StringProvider
import com.cydalia.ncc.R
import kotlinx.coroutines.flow.Flow
import search2.SearchOptionHeader

fun List<BaseSearchOption>.withTotalOption(resId: Int, stringProvider: StringProvider): List<BaseSearchOption> =
    when {
        this.isNotEmpty() -> {
            // The two maxima can come from different options. For example, scores [3, 5] with
            // matchCounts [2, 1] give a header score of 5 + 2 = 7. The header is always placed
            // first, whatever its score.
            val score = this.maxBy { it.score }.score
            val matchCount = this.maxBy { it.matchCount }.matchCount
            // Header score combines the highest score and the highest match count
            val header = SearchOptionHeader(title = stringProvider.getString(resId)).apply {
                this.score = score + matchCount
            }
            listOf(header) + this
        }
        else -> this
    }

fun BaseSearchOption.hasChildWithId(id: String) =
    (this as? ChatNavigationOption)?.options?.any {
        it.viewId == id
    } ?: false

fun BaseSearchOption.iconDrawable(context: Context): Drawable? {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.ncc_textItemIconColor, typedValue, true)
    val drawable =
        runCatching {
            // If loading iconResId throws, ncc_alert is used instead. The result can still be null
            // if that also fails.
            context.getDrawable(iconResId)
        }.getOrNull()
            ?: context.getDrawable(R.drawable.ncc_alert)
    return drawable?.also {
        if (tintIcon) {
            it.setTint(typedValue.data)
        }
    }
}

fun positionOf(searchOptions: List<BaseSearchOption>, option: BaseSearchOption?): Int {
    val itemPosition = searchOptions.filter { it !is SearchOptionHeader }
        .indexOfFirst {
            when (option) {
                is OptionsItem<*> -> {
                    // && binds tighter than ||. An item matches if it has the same title, score
                    // and class, or if its title alone equals the option's label.
                    it.title == option.title && it.score == option.score && it::class.java == option::class.java || it.title == option.label
                }

                else -> {
                    option == it
                }
            }
        }

        // indexOfFirst gives -1 when nothing matches, so the result is 0 for not found and a
        // 1-based position otherwise.
        return itemPosition + 1

}

fun Flow<List<BaseSearchOption>>.withIndex(index: Int): IndexedFlow = IndexedFlow(this, index)



fun List<BaseSearchOption>.distinctSorted(): List<BaseSearchOption> =
    this.distinctBy {
        // distinctBy keeps the first item for each key. CalvaFenOption keys also include mwaPath,
        // so options with the same title but different paths all stay.
        if (it is CalvaFenOption) {
            "${it.title}${it.mwaPath}${it.matchCount}"
        } else {
            "${it.title}${it.matchCount}"
        }
    }.sortedByDescending { option ->
        option.score + option.matchCount
    }
