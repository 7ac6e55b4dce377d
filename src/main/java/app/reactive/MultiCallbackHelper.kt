/*
 * Gathers several small, unrelated callbacks in one class: an error consumer that ignores its
 * input, an error predicate that always returns false, a combiner that bundles three product lists
 * into BasePaymentPresenter.Combined, a contact-update response logger, and an animation listener
 * that moves a view vertically.
 */
package app.reactive

import android.animation.ValueAnimator
import android.view.View
import animation.AnimateListener
import app.payment.form.BasePaymentPresenter
import app.payments.accounts.ProductList
import app.trading.ProtobufTag
import callbacks.ContactStatusCallback
import com.google.firebase.encoders.FieldDescriptor
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import func.throwing.ThrowingTriFunction
import logging.AppLog

class MultiCallbackHelper : ThrowingConsumer<Throwable>,
    ThrowingTriFunction<ProductList?, ProductList?, ProductList?, BasePaymentPresenter.Combined>,
    ContactStatusCallback,
    AnimateListener.AnimationUpdateListener,
    ThrowingFunction<Throwable, Boolean> {
    override fun accept(throwable: Throwable) {}

    /**
     * Always false, for every throwable.
     */
    override fun apply(throwable: Throwable): Boolean {
        return false
    }

    override fun apply(
        productList: ProductList?, sandboxProducts: ProductList?,
        legacyProducts: ProductList?
    ): BasePaymentPresenter.Combined {
        return BasePaymentPresenter.Combined(productList, sandboxProducts, legacyProducts)
    }

    override fun onResponse(httpStatus: Int, responseBody: String?, headers: Map<*, *>?): Any? {
        // Always returns null after logging the status and body.
        AppLog.log("Update contact response status: %s body: %s", httpStatus, responseBody)
        return null
    }

    override fun onUpdate(animator: ValueAnimator, view: View?) {
        // The animator must produce Float values and view must be non-null, or the cast or the !!
        // throws.
        view!!.translationY = animator.animatedValue as Float
    }

    companion object {
        @JvmStatic
        fun addPropertyAndBuild(
            id: Int,
            fD: FieldDescriptor.Builder,
            name: String
        ): FieldDescriptor.Builder? {
            // The descriptor built from fD with ProtobufTag(id) is not returned; the caller gets a
            // new builder named name.
            fD.withProperty(ProtobufTag(id)).build()
            return FieldDescriptor.builder(name)
        }
    }
}
