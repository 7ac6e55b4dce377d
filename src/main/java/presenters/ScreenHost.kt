package presenters

/**
 * The presenter of a screen inside the communication history activity, which hands it the state
 * the activity kept across its recreation: whether the draft or its attachments changed and
 * whether a message was sent.
 */
interface ScreenHost {
    var draftChanged: Boolean
    var attachmentUpdated: Boolean
    var messageSent: Boolean
}
