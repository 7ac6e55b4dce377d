package overview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The state a home compose widget is opened with (its "extra_state" argument, which may be
 * missing). The widget hands it to its view model after the section and tab; nothing reads a
 * field of it, so it carries none.
 */
@Parcelize
class ProductState : Parcelable
