package app.feedback

import android.app.Activity
import android.content.Intent
import app.model.FeedbackForm
import nb.features.feedback.FeedbackActivity

/** Opens the feedback screen (FeedbackActivity) for a form, as the screens that start it by hand do. */
object FeedbackLauncher {

    fun launch(activity: Activity, form: FeedbackForm) {
        val intent = Intent(activity, FeedbackActivity::class.java)
        intent.putExtra("EXTRA_FEEDBACK_FORM", form)
        activity.startActivity(intent)
    }

    /** The same as [launch]. */
    fun show(activity: Activity, form: FeedbackForm) = launch(activity, form)
}
