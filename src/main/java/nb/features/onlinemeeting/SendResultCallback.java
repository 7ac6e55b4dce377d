/*
 * Handles the result of sending one queued chat message. On Ok it marks the message sent; on any
 * other result it marks it failed. In both cases it publishes the matching status, removes the
 * message from the service's shared list, and asks the sender for the next message while the list
 * is non-empty.
 */
package nb.features.onlinemeeting;

import app.actions.CallbackHandler;

import app.ui.callbacks.ViewHelpers;

import app.call.ConferenceResult;

import startchat.AgentMessage;

import status.MessageStatus;

/**
 * Marks a queued chat message as sent or failed and continues with the next queued one.
 */
public final class SendResultCallback extends ViewHelpers {

    public final OnlineMeetingBackgroundService service;
    public final AgentMessage message;

    public SendResultCallback(OnlineMeetingBackgroundService service, AgentMessage message) {
        super(6);
        this.service = service;
        this.message = message;
    }

    @Override
    public final void onEvent(ConferenceResult result) {
        AgentMessage message = this.message;
        OnlineMeetingBackgroundService service = this.service;
        if (result == ConferenceResult.Ok) {
            message.sent = true;
            message.sendFailed = false;
            service.publishMessageStatus(MessageStatus.SENT_MESSAGE, message);
            service.messages.remove(message);
            // The finished message is removed before this check, so only later messages count as
            // pending.
            if (!service.messages.isEmpty()) {
                ((CallbackHandler) service.getMessageSender()).sendPendingMessage();
            }
        } else {
            // A failed message leaves the queue and is not retried; sending moves on to the next
            // message.
            service.messages.remove(message);
            message.sent = false;
            message.sendFailed = true;
            service.publishMessageStatus(MessageStatus.SEND_ERROR, message);
            if (!service.messages.isEmpty()) {
                ((CallbackHandler) service.getMessageSender()).sendPendingMessage();
            }
        }
    }
}
