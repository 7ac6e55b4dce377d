/*
 * Runs one of several unrelated callbacks on the target object, picked by the integer type fixed
 * at construction. run casts the target to the class that its type expects, so a mismatched pair
 * fails with a ClassCastException only when run is called. Type 0 tells an FAQ fragment that its
 * request finished, and type 1 publishes a push-notification prompt on the text-chat service's
 * event stream. Any type other than 0, 1 and 2 drives the personal-code enrolment presenter.
 */
package app.cydalia.internal;

import java.util.concurrent.TimeUnit;

import app.enrolment2.PersonalCodeEnrolmentPresenter;
import app.enrolment2.PersonalCodeStatusTask;
import nb.features.support.view.FaqContentFragment;
import nb.features.textchat.TextChatBackgroundService;
import rxactions.RunAction;
import textchat.items.PushNotificationPrompt;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.functions.Functions;

// Action whose behaviour is chosen by type
public final class ActionRunnable implements RunAction {
    /**
     * Selects the branch in run; negative values and values above 2 all reach the enrolment
     * branch.
     */
    public final int type;
    /**
     * Untyped receiver that run casts; its class must match the branch that type selects.
     */
    public final Object target;

    public ActionRunnable(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (type) {
            case 0:
                ((FaqContentFragment) target).onRequestFinished();
                return;
            case 1:
                {
                    boolean running = TextChatBackgroundService.isRunning;
                    TextChatBackgroundService service = (TextChatBackgroundService) target;
                    // The prompt is built from the same service whose event stream then receives
                    // it.
                    service.getEvents().publish(PushNotificationPrompt.create(service));
                    return;
                }
            case 2:
                return;
            default:
                {
                    PersonalCodeEnrolmentPresenter presenter = (PersonalCodeEnrolmentPresenter) target;
                    // The old error is cleared before progress is shown, so a stale message is not
                    // left beside the progress indicator while the status is checked again.
                    presenter.getView().clearError();
                    presenter.getView().showProgress(true);
                    F8.a_2 operation = N8.h_2.a;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // Checks the enrolment status again after a short delay
                    F8.a_2 delayed = operation.i(250L);
                    PersonalCodeStatusTask statusTask = new PersonalCodeStatusTask(presenter, 2815);
                    K8.a_2.h_2 noOpConsumer = K8.a_2.d;
                    // Functions.EMPTY_ACTION is RxJava's shared action that does nothing when run.
                    Action noOpAction = Functions.EMPTY_ACTION;
                    // The chain is put together from the delayed source and statusTask, which
                    // holds the presenter, and it is started here by subscribe.
                    new N8.u_2(delayed, noOpConsumer, noOpConsumer, noOpAction, statusTask).subscribe();
                    return;
                }
        }
    }
}
