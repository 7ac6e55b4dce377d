package app.compose4

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import faq.model.common.uitoolkit.widget.BulletTextView

/**
 * The views of layout/show_user_id_fragment that ShowUserIdFragment looks up in onCreateView, in
 * the order it passes them.
 */
class ShowUserIdFragmentBinding(
    val root: NestedScrollView,
    val showUserIdAdBanner: FrameLayout,
    val image: ImageView,
    val infoBody: BulletTextView,
    val infoBody2: BulletTextView,
    val infoBody3: BulletTextView,
    val infoBody4: TextView,
    val infoTitle: TextView,
    val loadedContainer: ConstraintLayout,
    val supportLink: ComposeView,
    val copyableUserId: TextView,
    val userIdBox: LinearLayout
)

