/*
 * Adapts a ChatModuleInitializer function to java.util.function.Predicate, so it can be used
 * wherever a Predicate is expected.
 */
package app.chat;

import java.util.function.Predicate;

import nb.features.textchat.TextChatBackgroundService;

public final class ChatFilterPredicate implements Predicate {
    public final ChatModuleInitializer action;

    public ChatFilterPredicate(final ChatModuleInitializer action) {
        this.action = action;
    }

    @Override // java.util.function.Predicate
    public final boolean test(final Object obj) {
        boolean running = TextChatBackgroundService.isRunning;
        // The cast unboxes the result, so a null result throws NullPointerException and a
        // non-Boolean result throws ClassCastException; neither counts as false.
        return (Boolean) action.invoke(obj);
    }
}
