/*
 * Adapts a LoanLambdas function to java.util.function.Predicate, so it can be passed wherever a
 * Predicate is expected.
 */
package app.chat;

import app.loan.LoanLambdas;

import java.util.function.Predicate;

import nb.features.textchat.TextChatBackgroundService;

public final class ChatMessagePredicate implements Predicate {
    public final LoanLambdas action;

    public ChatMessagePredicate(final LoanLambdas action) {
        this.action = action;
    }

    @Override // java.util.function.Predicate
    public final boolean test(final Object obj) {
        boolean running = TextChatBackgroundService.isRunning;
        // The cast unboxes the result, so a null result throws NullPointerException and a
        // non-Boolean result throws ClassCastException instead of counting as false.
        return (Boolean) action.invoke(obj);
    }
}
