/*
 * Moves the nested nav controller to the grounds-of-dispute screen that matches a step value. The
 * value 1 opens the form and 2 opens the summary. Any other non-null value is taken as a question
 * id. Each move depends on the controller's current destination, and a value with no matching
 * source screen does nothing.
 */
package app.callbacks3

import android.os.Bundle
import androidx.lifecycle.Observer
import nb.features.welleza.R
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeStepFragment

class QuestionStepObserver(
    private val fragment: GroundsOfDisputeStepFragment
) : Observer<Any?> {
    override fun onChanged(p0: Any?) {
        val newState: Int? = p0 as Int?
        val previousDestination =
            fragment.navController.currentBackStackEntry
        val arguments =
            if (previousDestination != null) previousDestination.arguments else null
        val previousArg: Any? = arguments?.get("questionId")
        val currentDestination =
            fragment.navController.currentDestination
        val prevDestId: Int? =
            if (currentDestination != null) currentDestination.id else null
        // Returns early when the value equals the questionId argument of the current back stack
        // entry, so the question already shown is not pushed again; a null value also matches a
        // missing argument.
        if (newState == previousArg) {
            return
        }

        if (newState == 1) {
            if (prevDestId == R.id.groundsOfDisputeQuestionFragment) {
                fragment.navController.navigate(
                    R.id.action_groundsOfDisputeQuestionFragment_to_groundsOfDisputeFormFragment,
                    null
                )
                return
            }
            if (prevDestId == R.id.groundsOfDisputeSummaryFragment) {
                fragment.navController.navigate(
                    R.id.action_groundsOfDisputeSummaryFragment_to_groundsOfDisputeFormFragment,
                    null
                )
                return
            }
        } else if (newState == 2) {
            if (prevDestId == R.id.groundsOfDisputeFormFragment) {
                fragment.navController.navigate(
                    R.id.action_groundsOfDisputeFormFragment_to_groundsOfDisputeSummaryFragment,
                    null
                )
                return
            }
        } else {
            // any other value is the id of the question to show
            val questionId = newState ?: return
            if (prevDestId == R.id.groundsOfDisputeQuestionFragment) {
                val navController = fragment.navController
                // The id is stored under questionId, the key the early-return check reads back.
                // For example, value 7 on the question screen navigates to question 7 with
                // questionId=7.
                val directions = ActionGroundsOfDisputeQuestionSelf(questionId)
                val bundle = Bundle()
                bundle.putInt("questionId", directions.questionId)
                navController.navigate(directions.actionId, bundle)
                return
            }
            if (prevDestId == R.id.groundsOfDisputeSummaryFragment) {
                val navController = fragment.navController
                val directions = ActionGroundsOfDisputeSummaryToQuestion(questionId)
                val bundle = Bundle()
                bundle.putInt("questionId", directions.questionId)
                // From the summary, the question opens through its own action; a question id
                // arriving from any other destination is left unhandled.
                navController.navigate(directions.actionId, bundle)
            }
        }
    }
}
