/*
 * Turns a (messages, error) callback into a single Result2 offered on a producer channel. An error
 * becomes Result2.Error only when the parameters ask for errors to be returned; otherwise, even
 * when an error is present, a Success carrying the message list, which may be null, is offered.
 */
package app.list;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import usecase.Result2;

public final class ResultCallback implements Function2 {
    public final GetDisturbanceMessagesUseCaseParameters config;
    public final ProducerScope callback;

    public ResultCallback(GetDisturbanceMessagesUseCaseParameters config, ProducerScope callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object messages, Object error) {
        List messageList = (List) messages;
        Exception exception = (Exception) error;
        if (exception != null && this.config.getReturnError()) {
            ((SendChannel) this.callback).offer(new Result2.Error(exception));
        } else {
            ((SendChannel) this.callback).offer(new Result2.Success(messageList));
        }
        return Unit.INSTANCE;
    }
}
