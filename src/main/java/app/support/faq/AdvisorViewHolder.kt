package app.support.faq

import adapter.ViewHolderBase
import android.widget.ImageView
import com.cydalia.ncc.NccDoubleTextItem
import nb.features.support.R
import app.prebooking.PreBookedMeetingAdvisor

class AdvisorViewHolder : ViewHolderBase<Any>() {

    lateinit var advisorImage: ImageView
    lateinit var advisorInfo: NccDoubleTextItem

    override fun bind(item: Any) {
        val advisor = item as PreBookedMeetingAdvisor
        advisorInfo.setPrimaryText(advisor.name)
        val pba = advisor.pba
        // The secondary line is the label resource of the pba type, and it is cleared when pba is
        // absent.
        if (pba != null) {
            advisorInfo.setSecondaryText(itemView.context.getText(
                pba.type.labelRes)
            )
        } else {
            advisorInfo.setSecondaryText("")
        }
    }

    override fun initViews() {
        advisorImage = itemView.findViewById(R.id.personal_advisor_image)
        advisorInfo = itemView.findViewById(R.id.personal_advisor_info)
    }
}
