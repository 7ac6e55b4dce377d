/*
 * Contract for three calls that send message feedback, a survey or chat feedback, each taking a
 * key string plus the data and returning an Rx type.
 */
package app.request;

import app.model.ChatFeedback;
import app.model.MessageFeedbackData;
import app.model.Survey;
import io.reactivex.rxjava3.core.Completable;
import app.rx.operators2.MaybeObserveOn;

public interface RequestFactory {
    Completable createRequest(String sharedPrefsSessionKey, MessageFeedbackData data);
    MaybeObserveOn createConnection(String userType, Survey data);
    Completable createChannel(String userType, ChatFeedback data);
}
