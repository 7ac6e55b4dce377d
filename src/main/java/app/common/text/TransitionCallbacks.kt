/*
 * Maps reactive stream values according to a kind and offers static helpers for hashing, service
 * creation, descriptor building and log text. apply picks its branch from the kind fixed at
 * construction, so one instance always performs the same mapping. The companion functions share no
 * state with it or with each other.
 */
package app.common.text

import androidx.recyclerview.widget.RecyclerView
import app.model2.AccessPermissions
import app.personalization.ProductOrder
import app.personalization.SettingsEntry
import app.prebooking.PreBookedMeetingDatesEnvelope
import app.di4.RetrofitProviders
import com.google.firebase.encoders.FieldDescriptor
import io.reactivex.rxjava3.functions.Function
import org.webrtc.Logging
import app.trading.ProtobufTag
import kotlin.jvm.internal.Intrinsics

class TransitionCallbacks(val kind: Int) : Function<Any, Any> {

    override fun apply(obj: Any): Any {
        // Kind 1 unwraps the dates from a pre-booking envelope. Kind 4 turns any incoming
        // Throwable into a newly constructed AccessPermissions. Every other kind, including 0, 2
        // and 3, expects a ProductOrder. Input of another type throws ClassCastException.
        when (kind) {
            1 -> {
                val response = obj as PreBookedMeetingDatesEnvelope
                return response.dates
            }
            4 -> {
                val t = obj as Throwable
                return AccessPermissions()
            }
            else -> {
                val newOrder = obj as ProductOrder
                // The prefix test is case-sensitive: productId "NAID-17" gives PRODUCT_ACCOUNT,
                // while "naid-17" or "C-88" gives PRODUCT_CARD. The entry keeps the order's
                // productId and order value, with false as its last argument.
                val category = if (newOrder.productId.startsWith("NAID")) SettingsEntry.WidgetType.PRODUCT_ACCOUNT else SettingsEntry.WidgetType.PRODUCT_CARD
                return SettingsEntry(category, newOrder.productId, newOrder.order, false)
            }
        }
    }

    companion object {
        /**
         * Int arithmetic wraps on overflow. For contents 5L, whose Long hash is 5, with action 2
         * and spacePoint 31, the result is (5 + 2) * 31 = 217.
         */
        fun hashLongCombine(contents: Long, action: Int, spacePoint: Int): Int {
            return ((contents.hashCode() + action) * spacePoint)
        }

        /**
         * Builds a Retrofit instance with or without authentication, as requested, and asks it for
         * an implementation of serviceClass. A null result throws NullPointerException, and its
         * message names expression.
         */
        fun resolveInstance(serviceClass: Class<*>?, expression: String?, authenticating: Boolean): Any? {
            val retrofit = RetrofitProviders.createAuthenticatingRetrofit(authenticating)
            val instance = retrofit.create(serviceClass)
            Intrinsics.checkNotNullExpressionValue(instance, expression)
            return instance
        }

        fun hashStringCombine(paths: String, contents: Int, spacePoint: Int): Int {
            return ((paths.hashCode() + contents) * spacePoint)
        }

        /**
         * Attaches a ProtobufTag carrying the given field number to the builder, then builds the
         * descriptor.
         */
        fun addIntProperty(field: Int, builder: FieldDescriptor.Builder) {
            builder.withProperty(ProtobufTag(field)).build()
        }

        /**
         * Mutates the caller's builder: the child count is appended and the whole accumulated text
         * is returned, so "rows=" with three children gives "rows=3".
         */
        fun appendChildCount(view: RecyclerView, sb: java.lang.StringBuilder): String {
            sb.append(view.childCount)

            return sb.toString()
        }

        /**
         * The message comes first and the value is appended with no separator, so "count=" and 4
         * log "count=4" under tag.
         */
        fun logDebug(value: Int, message: String, tag: String) {
            Logging.d(tag, java.lang.StringBuilder(message).append(value).toString())
        }
    }
}
