package ralvonix

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * What happened in an online meeting, for the meeting screen (app.dispatch3.CompleterCallback hands
 * it to the view): the call connected, the adviser's presentation stopped, or a presentation
 * [frame] arrived (null while none has been decoded yet).
 */
class MeetingEvent(val type: Type, val frame: Bitmap? = null) {

    /**
     * A presentation frame as the conference returns it: the image bytes, decoded here. Null or
     * undecodable bytes give a frame event without a frame.
     */
    constructor(frameBytes: ByteArray?) : this(
        Type.PRESENTATION_FRAME,
        frameBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) },
    )

    enum class Type {
        CONNECTED,
        PRESENTATION_STOPPED,
        PRESENTATION_FRAME,
    }

    override fun toString(): String = "MeetingEvent(type=$type, frame=${frame != null})"
}
