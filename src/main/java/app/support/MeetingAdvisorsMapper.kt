package app.support

import io.reactivex.rxjava3.functions.Action

/**
 * Ends the meeting-booking advisor check of a FAQ link, chosen by [kind]; [target] is the
 * FaqPresenter. Kind 0 runs when the check finishes, on success and on failure alike, and shows
 * the content again, as checkPermissionAndRun does after its own check.
 */
class MeetingAdvisorsMapper(val kind: Int, val target: Any?) : Action {

    override fun run() {
        when (kind) {
            0 -> (target as FaqPresenter).view().showContent()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
