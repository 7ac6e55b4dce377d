package app.chat2

import android.hardware.camera2.TotalCaptureResult
import android.os.Parcel
import app.channel.ChannelWaitingTime
import app.payments.accounts.ProductList
import java.util.ArrayDeque
import app.camera3.D_2

/**
 * One mapper class plays several roles, and kind picks which branch apply_2 takes.
 */
class ResultMapper(val kind: Int) :
    I8.g_2<Any?, Any?>,
    j7.h_2<Any>,
    D_2.f_2.a_2 {

    /**
     * With kind 0 the input passes through as a list, and null stays null. With kind 1 any
     * Throwable becomes ChannelWaitingTime(-1). With kind 6 a ResponseBody becomes its text. Any
     * other kind turns a Throwable into an empty ProductList().
     */
    override fun apply_2(obj: Any?): Any? {
        when (kind) {
            0 -> {
                return obj as List<*>?
            }
            1 -> {
                // For kinds other than 0, obj must be a Throwable or the cast throws.
                val throwable = obj as Throwable
                return ChannelWaitingTime(-1)
            }
            6 -> {
                // MessageRepositoryImpl.startVerifiedSend: the started send's response, read out as
                // its text (the body is closed after).
                return (obj as okhttp3.ResponseBody).use { it.string() }
            }
            else -> {
                val throwable = obj as Throwable
                return ProductList()
            }
        }
    }

    override fun b(captureResult: TotalCaptureResult): Boolean {
        val matched = D_2.b(captureResult, false)
        return matched
    }

    override fun c(): Any {
        return ArrayDeque<Any>()
    }

    companion object {
        @JvmStatic
        fun writeBoolean(parcel: Parcel, sizeToken: Int, value: Boolean) {
            parcel.writeInt(sizeToken)
            parcel.writeInt(if (value) 1 else 0)
        }
    }
}
