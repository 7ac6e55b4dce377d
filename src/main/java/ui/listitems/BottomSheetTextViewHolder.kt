/*
 * Shows an option's title in the bottom-sheet row and hides the secondary line on every bind, so a
 * recycled row drops any bottom text. initViews must run first to set the lateinit view.
 */
package ui.listitems

import adapter.ViewHolderBase
import android.view.View
import app.flow2.CalvaFenOption
import com.cydalia.ncc.NccDoubleTextItem
import nb.features.search.R

class BottomSheetTextViewHolder : ViewHolderBase<CalvaFenOption>() {

    private lateinit var optionText: NccDoubleTextItem

    override fun bind(
        item: CalvaFenOption
    ) {
        optionText.setPrimaryText(item.title)
        optionText.bottomTextItem?.visibility = View.GONE
    }

    override fun initViews() {
        optionText = itemView.findViewById(R.id.option_bottom_sheet_text)
    }
}
