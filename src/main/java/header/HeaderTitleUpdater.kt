package header

import android.content.Context
import app.ui.binding2.ToolbarBinding
import com.cydalia.ncc.NccTopHeaderContainer

/**
 * Keeps the app bar's title in step with the title of a top [header]: NccTopHeaderContainer writes
 * each new title, in the header's title colour, to [binding]'s title view.
 */
class HeaderTitleUpdater(
    val binding: ToolbarBinding,
    val header: NccTopHeaderContainer,
    val context: Context,
) : NccTopHeaderContainer.TitleUpdateListener
