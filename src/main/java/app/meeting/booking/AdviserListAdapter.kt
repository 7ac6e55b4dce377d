/*
 * Shows adviser rows in a RecyclerView, choosing a two-column or a one-line layout from each
 * item's type and filling it from the item's source adviser. Both holder kinds extend
 * ItemViewHolder, so binding goes through one cast. Each holder attaches a click listener that
 * reaches back through outer to the fragment passed in as listener, which receives the chosen
 * adviser. The advisers list is read by position on every count, type lookup and bind.
 */
package app.meeting.booking

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.StringUtils
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.R as NccResources
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import nb.features.contact.R as AppResources
import java.time.LocalDate
import telrarix.AdvisorSelectionFragment

class AdviserListAdapter(
    var advisers: ArrayList<BaseListItem>,
    val listener: AdvisorSelectionFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type 0 selects the double-text layout and type 1 the single-text layout; any other value
     * makes onCreateViewHolder throw.
     */
    override fun getItemViewType(i: Int): Int = advisers[i].getType()
    override fun getItemCount(): Int = advisers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> DoubleTextViewHolder(inflater.inflate(AppResources.layout.meeting_booking_adviser_double_text, parent, false))
            1 -> SingleTextViewHolder(inflater.inflate(AppResources.layout.meeting_booking_adviser_single_text, parent, false))
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates the two ItemViewHolder
        // subclasses.
        val itemViewHolder = holder as ItemViewHolder
        itemViewHolder.bind(advisers[position])
    }

    abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(baseListItem: BaseListItem)
    }

    inner class DoubleTextViewHolder(view: View) : ItemViewHolder(view) {
        val primaryItem: NccDoubleTextItem
        val container: LinearLayout
        val icon: ImageView

        // Gives the click listeners access to the adapter that owns this holder
        val outer: AdviserListAdapter
            get() = this@AdviserListAdapter

        /**
         * Every text is set on each bind, even to an empty string, so a recycled holder does not
         * keep an earlier adviser's subtitle or date.
         */
        override fun bind(baseListItem: BaseListItem) {
            val advisor = baseListItem.source
            primaryItem.setPrimaryOnTop(true)
            primaryItem.setPrimaryText(advisor.name)
            val pba = advisor.pba
            val isPba = advisor.isPba

            var secondaryText = ""
            var secondPrimaryText: CharSequence = ""
            var secondSecondaryText = ""

            val lastMeetingDate = advisor.lastMeetingDate
            val firstAvailableDate = advisor.firstAvailableDate

            // The subtitle comes from the pba type label when the adviser is flagged as pba, else
            // from the last meeting date, else it stays empty.
            if (isPba && pba != null) {
                @StringRes val pbaSubtitle: Int = pba.type.labelRes
                secondaryText = primaryItem.context.getString(pbaSubtitle)
            } else if (lastMeetingDate != null) {
                val lastMeetingDateFormatted = DateFormatter.getInstance().formatDate(lastMeetingDate, false)
                // A past date uses the plain subtitle string, while today or a later date counts
                // as an upcoming meeting. The formatted date fills the string's placeholder.
                val lastMeetingStringRes = if (lastMeetingDate.isBefore(LocalDate.now())) {
                    R.string.BookMeetingAdvisor_AdvisorList_Subtitle
                } else {
                    R.string.BookMeetingAdvisor_AdvisorList_YourUpcomingMeeting
                }
                val lastMeetingString = primaryItem.context.getString(lastMeetingStringRes)
                secondaryText = String.format(lastMeetingString, lastMeetingDateFormatted)
            }

            if (firstAvailableDate != null) {
                secondPrimaryText = DateFormatter.getInstance().formatDateShort(firstAvailableDate, false)
                secondSecondaryText = primaryItem.context.getString(R.string.BookMeetingAdvisor_Label_FirstAvailableDate)
            }

            primaryItem.setSecondaryText(secondaryText)
            primaryItem.setSecondPrimaryText(secondPrimaryText)
            primaryItem.setSecondSecondaryText(secondSecondaryText)
            // The left column gets weight 10 when no first-available date is shown, else 5.
            primaryItem.setWrappedLeftColumnWeight(if (secondPrimaryText.toString().isNullOrBlank()) 10f else 5f)

            // Only a pba marked unavailable disables the row; an adviser without a pba stays
            // enabled.
            if (pba != null && !pba.isAvailable) {
                primaryItem.setEnabled(false)
                container.setEnabled(false)

                val typedValue = TypedValue()
                val theme = primaryItem.context.theme
                // The theme's disabled-alpha attribute dims the icon, with 0.5 used when the theme
                // does not define it.
                val disabled: Float = if (theme.resolveAttribute(NccResources.attr.ncc_disabledAlpha, typedValue, true))
                    typedValue.getFloat() else .5f

                icon.setAlpha(disabled)
            } else {
                primaryItem.setEnabled(true)
                container.setEnabled(true)
                icon.setAlpha(1f)
            }

            // Mode 0 of BookingClickListener expects this DoubleTextViewHolder and a
            // PreBookedMeetingAdvisor, and hands the adviser to listener.selectAdvisor.
            container.setOnClickListener(BookingClickListener(0, this, advisor))
        }

        /**
         * Views are looked up once per holder here, since bind runs again on every reuse.
         */
        init {
            primaryItem = view.findViewById(AppResources.id.meeting_booking_adviser_double_text_item)
            container = view.findViewById(AppResources.id.meeting_booking_adviser_double_text_container)
            icon = view.findViewById(AppResources.id.meeting_booking_adviser_icon)
        }
    }

    inner class SingleTextViewHolder(view: View) : ItemViewHolder(view) {
        val primaryItem: NccSingleTextItem
        val container: LinearLayout

        // Gives the click listeners access to the adapter that owns this holder
        val outer: AdviserListAdapter
            get() = this@AdviserListAdapter

        override fun bind(baseListItem: BaseListItem) {
            val advisor = baseListItem.source
            val name = advisor.name
            primaryItem.setPrimaryText(name)
            // Mode 0 of PersonalCodeClickListener casts this holder to SingleTextViewHolder and
            // passes the adviser to listener.selectAdvisor. This row shows only the name.
            container.setOnClickListener(PersonalCodeClickListener(this, advisor,  0))
        }

        init {
            primaryItem = view.findViewById(AppResources.id.meeting_booking_adviser_single_text_item)
            container = view.findViewById(AppResources.id.meeting_booking_adviser_single_text_container)
        }
    }
}
