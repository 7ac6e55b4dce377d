package app.cydalia.internal;

import java.util.concurrent.TimeUnit;

import app.enrolment2.PersonalCodeEnrolmentPresenter;
import app.enrolment2.PersonalCodeStatusTask;
import nb.features.support.view.FaqContentFragment;
import nb.features.textchat.TextChatBackgroundService;
import rxactions.RunAction;
import rxcore.Operation;
import rxfunctions.Callbacks;
import rxops.CompletedOperation;
import rxops.DelayedOperation;
import rxops.PeekOperation;
import textchat.items.ChatEvent;

// Action whose behaviour is chosen by type
public final class ActionRunnable implements RunAction {
    public final int type;
    public final Object target;

    public ActionRunnable(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        // Type 2 is a no-op. Types 0 and 1 notify the FAQ fragment and the chat service, and any
        // other type checks enrolment status again.
        switch (type) {
            case 0:
                ((FaqContentFragment) target).onRequestFinished();
                return;
            case 1:
                {
                    boolean running = TextChatBackgroundService.isRunning;
                    ((TextChatBackgroundService) target).getEvents().publish(new ChatEvent(ChatEvent.Type.ENABLE_PUSH_NOTIFICATION_PROMPT));
                    return;
                }
            case 2:
                return;
            default:
                {
                    PersonalCodeEnrolmentPresenter presenter = (PersonalCodeEnrolmentPresenter) target;
                    // The error is cleared and progress shown before the delayed check starts.
                    presenter.getView().clearError();
                    presenter.getView().showProgress(true);
                    Operation operation = CompletedOperation.INSTANCE;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // Checks the enrolment status again after a short delay
                    DelayedOperation delayed = operation.delay(250L);
                    PersonalCodeStatusTask statusTask = new PersonalCodeStatusTask(presenter, 2815);
                    Callbacks.NoOpConsumer noOpConsumer = Callbacks.NO_OP_CONSUMER;
                    Callbacks.NoOpAction noOpAction = Callbacks.NO_OP_ACTION;
                    // Nothing runs until subscribe is called.
                    new PeekOperation(delayed, noOpConsumer, noOpConsumer, noOpAction, statusTask).subscribe();
                    return;
                }
        }
    }
}
