/*
 * Value object for one navigation action, pairing a question id with a fixed navigation resource
 * id. Equality, hashing and the text form depend only on questionId. actionId is taken from
 * R.id.action_groundsOfDisputeQuestionFragment_self in the constructor, so every instance carries
 * the same value.
 */
package app.callbacks3;

import nb.features.welleza.R;

public final class ActionGroundsOfDisputeQuestionSelf {

    public final int questionId;
    public final int actionId;

    public ActionGroundsOfDisputeQuestionSelf(int questionId) {
        this.questionId = questionId;
        actionId = R.id.action_groundsOfDisputeQuestionFragment_self;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionGroundsOfDisputeQuestionSelf)) return false;
        ActionGroundsOfDisputeQuestionSelf otherAction = (ActionGroundsOfDisputeQuestionSelf) other;
        // actionId is not compared because it is the same resource for every instance.
        return (questionId == otherAction.questionId);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(questionId);
    }

    @Override
    public final String toString() {
        return "ActionGroundsOfDisputeQuestionFragmentSelf(questionId=" + questionId + ')';
    }
}
