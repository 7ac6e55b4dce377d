/*
 * Immutable holder wrapping a single Attachment as a meeting payload.
 */
package app.ralvonix;

import app.model2.Attachment;

public final class MeetingPayload {
    public final Attachment payload;

    public MeetingPayload(Attachment attachment) {
        this.payload = attachment;
    }
}
