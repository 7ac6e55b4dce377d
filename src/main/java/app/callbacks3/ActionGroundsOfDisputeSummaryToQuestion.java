/*
 * Value object for the navigation action from the summary screen to a question, carrying the
 * question id and a fixed action resource id. Equality, hashing and the text form depend only on
 * questionId. actionId is set from one R.id constant in the constructor, so it never differs
 * between instances.
 */
package app.callbacks3;

import nb.features.welleza.R;

public final class ActionGroundsOfDisputeSummaryToQuestion {

    public final int questionId;
    public final int actionId;

    public ActionGroundsOfDisputeSummaryToQuestion (int questionId) {
        this.questionId = questionId;
        actionId = R.id.action_groundsOfDisputeSummaryFragment_to_groundsOfDisputeQuestionFragment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionGroundsOfDisputeSummaryToQuestion)) return false;
        ActionGroundsOfDisputeSummaryToQuestion otherAction = (ActionGroundsOfDisputeSummaryToQuestion) other;
        // Two actions are equal when their question ids match, whatever object created them.
        return (questionId == otherAction.questionId);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(questionId);
    }

    @Override
    public final String toString() {
        return "ActionGroundsOfDisputeSummaryFragmentToGroundsOfDisputeQuestionFragment(questionId=" + questionId + ')';
    }
}
