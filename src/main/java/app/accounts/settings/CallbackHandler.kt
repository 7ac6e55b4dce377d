/*
 * Bundles several unrelated callbacks in one class: an Rx Function that opens an account, an Rx
 * Consumer that handles errors for different presenters, an Rx Predicate for the product picker,
 * and canvas transform helpers. The kind field picks the error branch in accept. Each method casts
 * target to the type it needs, so calling a method that does not match the target throws
 * ClassCastException. AccountSettingsRepository builds kind 0 with itself as the target and uses
 * only apply.
 */
package app.accounts.settings

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawContext
import app.accountaction.AccountActionPresenter
import app.deposit.Account
import app.common.bus.RxBus
import app.enrolment.EnrolmentPresenter
import app.errorform.FormPresenter
import app.externalproducts.ExternalProductsPresenter
import app.filters.ProductFilters
import app.listing.ListingPresenter
import app.enrolment3.ErrorResponse
import jalnoRex.OfferWidgetPresenter
import app.pending.PendingPresenter
import app.picker.ProductPickerViewModel
import app.payments.accounts.Product
import app.refresh.RefreshCategory
import app.refresh.RefreshEvent
import app.tracking.ErrorTracker
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import nb.common.networking.rest.RestErrors
import org.koin.core.Koin
import retrofit2.HttpException

/**
 * Shared callback holder; [kind] selects which callback an instance performs on [target].
 */
class CallbackHandler(
    val kind: Int,
    val target: Any?,
) : Function<Account, Single<Account>>, Consumer<Throwable>, Predicate<Product> {

    /**
     * Kind 8 holds the application context, not the context that was passed in.
     */
    constructor(context: Context) : this(8, context.applicationContext)

    /**
     * Kind 13 gets a new ConcurrentHashMap as its target.
     */
    constructor(koin: Koin) : this(13, ConcurrentHashMap<Any, Any>())

    fun clipPath(path: Path) {
        (target as DrawContext).canvas.clipPath(path)
    }

    @Throws(IOException::class)
    override fun accept(error: Throwable) {
        // Any kind without its own branch, 0 included, falls to else, which casts target to
        // ErrorTracker.
        when (kind) {
            1 -> (target as AccountActionPresenter).view.showGenericError()
            3 -> (target as ListingPresenter).view.setProgress(false, false)
            5 -> (target as OfferWidgetPresenter).logger.logError("offer_widget_error", "failed to respond offer", error)
            6 -> {
                val rxBus: RxBus = (target as ExternalProductsPresenter).rxBus
                rxBus.post(RefreshEvent(RefreshCategory.EXTERNAL_PRODUCTS))
            }
            // Kind 7 prefers the server's own message, read from the HTTP error body parsed as a
            // JSON ErrorResponse. It falls back to the RestErrors user message in four cases: the
            // error is not HTTP, there is no body, the JSON is malformed, or the message is null.
            // The body can be read only once.
            7 -> {
                var message: String? = null
                val errorBody = (error as? HttpException)?.response()?.errorBody()
                if (errorBody != null) {
                    try {
                        message = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)?.message
                    } catch (e: JsonSyntaxException) {
                    } catch (e: IllegalStateException) {
                    }
                }
                (target as FormPresenter).view.showError(message ?: RestErrors.from(error).userMessage)
            }
            9 -> {
                val presenter = target as EnrolmentPresenter
                presenter.view.showErrorMessage(RestErrors.from(error).userMessage)
                presenter.view.showLoading(false)
            }
            11 -> {
                val presenter = target as PendingPresenter
                presenter.pendingAction = null
                presenter.view.setLoading(false)
                presenter.view.showRetry(true)
            }
            else -> {
                val message = RestErrors.from(error).userMessage
                (target as ErrorTracker).trackError("error_enrolment_patching_failed", message, error)
            }
        }
    }

    override fun apply(account: Account): Single<Account> {
        return (target as AccountSettingsRepository).accountService.openItem(account.id, false)
    }

    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: ClipOp) {
        (target as DrawContext).canvas.clipRect(left, top, right, bottom, clipOp)
    }

    /**
     * Example: on a 100×50 area with left 10, right 20, top 5 and bottom 5, the new size is 70×40
     * and the canvas shifts by (10, 5). If the insets are too large, require throws before the
     * size is changed.
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val drawContext = target as DrawContext
        val canvas = drawContext.canvas
        val newSize = Size(
            drawContext.size.width - (right + left),
            drawContext.size.height - (bottom + top),
        )
        require(newSize.width >= 0.0f && newSize.height >= 0.0f) {
            "Width and height must be greater than or equal to zero"
        }
        drawContext.size = newSize
        canvas.translate(left, top)
    }

    /**
     * Moving to the pivot, rotating and moving back keeps the pivot point fixed. scale below works
     * the same way.
     */
    fun rotate(degrees: Float, pivot: Offset) {
        val canvas = (target as DrawContext).canvas
        canvas.translate(pivot.x, pivot.y)
        canvas.rotate(degrees)
        canvas.translate(-pivot.x, -pivot.y)
    }

    fun scale(scaleX: Float, scaleY: Float, pivot: Offset) {
        val canvas = (target as DrawContext).canvas
        canvas.translate(pivot.x, pivot.y)
        canvas.scale(scaleX, scaleY)
        canvas.translate(-pivot.x, -pivot.y)
    }

    fun translate(left: Float, top: Float) {
        (target as DrawContext).canvas.translate(left, top)
    }

    /**
     * && short-circuits, so the picker filter is checked only for active products.
     */
    override fun test(product: Product): Boolean {
        return product.isActive() && ProductFilters.matches(product, (target as ProductPickerViewModel).filter)
    }
}
