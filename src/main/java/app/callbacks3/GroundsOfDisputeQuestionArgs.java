/*
 * Argument holder with no fields, so any two instances are equal and share one constant hash.
 */
package app.callbacks3;

// The question id of these arguments is always 0.
public final class GroundsOfDisputeQuestionArgs {

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroundsOfDisputeQuestionArgs)) return false;
        // No state is compared, so any GroundsOfDisputeQuestionArgs equals any other.
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "GroundsOfDisputeQuestionFragmentArgs(questionId=" + 0 + ')';
    }
}
