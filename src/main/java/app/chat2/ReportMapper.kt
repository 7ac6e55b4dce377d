package app.chat2

import android.os.Parcel
import android.os.Parcelable
import app.upload.config.FeaturesConfig.Feature
import app.solo.migration.AuthorisationResult
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform

class ReportMapper(val kind: Int) :
    I8.g_2<Any?, Any?>,
    com.google.android.datatransport.Transformer<Any?, Any?> {

    /**
     * Kind 0 returns the Feature's reason. Kind 1 turns the Crashlytics report into its JSON as
     * UTF-8 bytes, as the Crashlytics transport sends it. Any other kind maps a Throwable to
     * AuthorisationResult(true, false).
     */
    override fun apply_2(obj: Any?): Any? {
        when (this.kind) {
            0 -> {
                val feature = obj as Feature
                return feature.reason
            }
            1 -> {
                val report = obj as CrashlyticsReport
                return CrashlyticsReportJsonTransform().reportToJson(report).toByteArray(Charsets.UTF_8)
            }
            else -> {
                val throwable = obj as Throwable
                return AuthorisationResult(true, false)
            }
        }
    }

    override fun apply(obj: Any?): Any? = apply_2(obj)

    companion object {
        @JvmStatic
        fun <T> readAndAdd(creator: Parcelable.Creator<out T>, parcel: Parcel, out: ArrayList<T>, outIndex: Int, readValue: Int): Int {
            val value = creator.createFromParcel(parcel)
            out.add(value)
            return readValue + outIndex
        }
    }
}
