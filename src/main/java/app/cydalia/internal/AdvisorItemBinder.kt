/*
 * Binds a pre-booked meeting advisor row by loading an avatar image into the holder's picture
 * view. The image URL is built from a pixel size read from a dimension resource and the entity's
 * identifier, and a placeholder icon shows until the image arrives.
 */
package app.cydalia.internal

import adapter.ViewHolderBase
import app.support.faq.AdvisorViewHolder
import app.debug.SystemUtils
import app.support.MeetingListPresenter
import nb.features.support.R as AppResources
import nb.features.support.view.SupportPersonalAdvisor
import app.prebooking.PreBookedMeetingAdvisor

internal class AdvisorItemBinder(
    val advisor: SupportPersonalAdvisor
) : SystemUtils() {
    /**
     * Callers must pass an AdvisorViewHolder and a PreBookedMeetingAdvisor, or the casts below
     * throw ClassCastException. Passing null to into attaches no load callback.
     */
    override fun onResult(adapterItem: ViewHolderBase<*>, entity: Any?) {
        entity as PreBookedMeetingAdvisor
        with(adapterItem as AdvisorViewHolder) {
            val viewType = AppResources.layout.personal_advisor_layout
            with(advisor) {
                val loader = presenter as MeetingListPresenter
                val advisorId = entity.identifier
                val pictureSize = resources.getDimensionPixelSize(AppResources.dimen.personal_advisor_picture_size)
                val picture = advisorImage
                val request = loader.imageLoader.value.load(loader.meetingService.getAdvisorAvatarUrl(pictureSize, advisorId))
                request.placeholder(AppResources.drawable.support_advisor_icon)
                request.into(picture, null)
            }
        }
    }
}
