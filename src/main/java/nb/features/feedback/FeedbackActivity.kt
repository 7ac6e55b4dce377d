/*
 * Shows a feedback fragment configured entirely from intent extras. Unless the full-screen extra
 * is true, the activity sets up a toolbar with an empty title and colours resolved from theme
 * attributes. When a feedback form extra is present and this is the first creation, every extra is
 * read and repacked under the same key into FeedbackFragment's arguments. On recreation the
 * fragment manager keeps the restored fragment instead. Without the form extra, no fragment is
 * added and only the layout and toolbar appear.
 */
package nb.features.feedback

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.cydalia.ncc.R as NccResources
import app.model.FeedbackForm
import app.di7.FeedbackFragment
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R as UiToolkitResources
import faq.model.common.uitoolkit.addFragmentAndCommit
import faq.model.common.uitoolkit.findFragment
import util.resolveThemeResourceId

class FeedbackActivity : NbUiToolkitActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_content)
        if (!intent.getBooleanExtra("EXTRA_FULL_SCREEN", false)) {
            viewModel.setupToolbar()
            setTitle("")
            // Both colours are looked up through the current theme, so they follow whatever the
            // theme assigns to these attributes.
            viewModel.setToolbarColors(
                    getColor(resolveThemeResourceId(this, UiToolkitResources.attr.actionBarBg)),
                    getColor(resolveThemeResourceId(this, NccResources.attr.ncc_secondaryBackground))
            )
        }
        if (intent.hasExtra("EXTRA_FEEDBACK_FORM")) {
            if (savedInstanceState == null) {
                // BundleCompat reads the parcelable with an explicit class. If the intent has no
                // extras, form is null and is still put into the arguments.
                val form = intent.extras?.let {
                    BundleCompat.getParcelable(it, "EXTRA_FEEDBACK_FORM", FeedbackForm::class.java)
                }
                // Each resource extra defaults to -1 when it is absent, and that value is handed
                // to the fragment as is.
                val animationRsc = intent.getIntExtra("EXTRA_ANIMATION_RSC", -1)
                val iconRsc = intent.getIntExtra("EXTRA_ICON_RSC", -1)
                val sendButtonRsc = intent.getIntExtra("EXTRA_SEND_BUTTON_TEXT_RSC", -1)
                val backButtonRsc = intent.getIntExtra("EXTRA_BACK_BUTTON_TEXT_RSC", -1)
                val hasSkipFeedback = intent.getBooleanExtra("EXTRA_HAS_SKIP_OPTION", false)
                val chatHandle: String? = intent.getStringExtra("EXTRA_CHAT_HANDLE")
                val isRobot = intent.getBooleanExtra("EXTRA_IS_ROBOT", false)
                val autoCloseFeedback = intent.getBooleanExtra("EXTRA_AUTO_CLOSE_FEEDBACK", false)

                // Keys are reused unchanged, so the fragment reads the same names the caller put
                // on the intent.
                val fragment = FeedbackFragment().apply {
                    arguments = bundleOf(
                            "EXTRA_FEEDBACK_FORM" to form,
                            "EXTRA_ANIMATION_RSC" to animationRsc,
                            "EXTRA_ICON_RSC" to iconRsc,
                            "EXTRA_SEND_BUTTON_TEXT_RSC" to sendButtonRsc,
                            "EXTRA_BACK_BUTTON_TEXT_RSC" to backButtonRsc,
                            "EXTRA_HAS_SKIP_OPTION" to hasSkipFeedback,
                            "EXTRA_CHAT_HANDLE" to chatHandle,
                            "EXTRA_IS_ROBOT" to isRobot,
                            "EXTRA_AUTO_CLOSE_FEEDBACK" to autoCloseFeedback
                    )
                }

                supportFragmentManager.addFragmentAndCommit(fragment)
            } else {
                supportFragmentManager.findFragment(FeedbackFragment::class.java)
            }
        }
    }

    /**
     * Reports to the base activity that this screen does not support the minimized label.
     */
    override fun supportsMinimizedLabel() = false
}
