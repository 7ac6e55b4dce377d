package releasenotes

import app.preferences2.ServiceViewModel
import app.ui.insets.ParcelHelper
import app.whatsnew.WhatsNew
import app.whatsnew.WhatsNewPage

/** Turns the server's release notes into the pages of the "what's new" pager. */
object ReleaseNotesMapper {

    /**
     * Every complete page of [releaseNotes] (title, content and image), in page order. The notes
     * come already in [config]'s market and language, so it selects nothing here.
     */
    @JvmStatic
    fun map(releaseNotes: WhatsNew?, config: ServiceViewModel.Config): List<WhatsNewPage> =
        if (releaseNotes == null) emptyList() else ParcelHelper.buildCards(releaseNotes, false)
}
