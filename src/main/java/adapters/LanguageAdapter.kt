package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydalia.ncc.NccSingleTextItem
import ui.option.LanguageOption

/**
 * The language list: one single-select row per [LanguageOption], checked for the language in use.
 * A tap on a row hands its option to [onLanguageClick].
 */
class LanguageAdapter(
    private val items: List<Any>,
    private val onLanguageClick: (LanguageOption) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    class LanguageViewHolder(val item: NccSingleTextItem) : RecyclerView.ViewHolder(item)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
        LanguageViewHolder(NccSingleTextItem(parent.context, 1163752693).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

    /** Every item must be a LanguageOption, or the cast throws. */
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val option = items[position] as LanguageOption
        holder.item.primaryText = option.displayText
        holder.item.itemChecked = option.isSelected
        holder.item.setOnClickListener { onLanguageClick(option) }
    }
}
