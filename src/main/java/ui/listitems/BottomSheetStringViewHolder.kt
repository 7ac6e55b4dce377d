/*
 * Puts a plain string into the bottom-sheet row's primary text and hides its secondary line.
 * initViews must run before bind, because bind uses the lateinit view that initViews sets.
 */
package ui.listitems

import adapter.ViewHolderBase
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem
import nb.features.search.R

class BottomSheetStringViewHolder : ViewHolderBase<String>() {

    private lateinit var optionText: NccDoubleTextItem

    override fun bind(
        item: String
    ) {
        optionText.setPrimaryText(item)
        optionText.bottomTextItem?.visibility = View.GONE
    }

    override fun initViews() {
        optionText = itemView.findViewById(R.id.option_bottom_sheet_text)
    }
}
