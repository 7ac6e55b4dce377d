package app.request;

import app.model.ChatFeedback;
import app.model.MessageFeedbackData;
import app.model.Survey;
import app.rx.observable.ExecutingObservable;
import app.rx.operators2.MaybeObserveOn;

/**
 * Creates the observable for each feedback request: message feedback, survey and chat feedback.
 */
public interface RequestFactory {
    ExecutingObservable createRequest(String sharedPrefsSessionKey, MessageFeedbackData data);
    MaybeObserveOn createConnection(String userType, Survey data);
    ExecutingObservable createChannel(String userType, ChatFeedback data);
}
