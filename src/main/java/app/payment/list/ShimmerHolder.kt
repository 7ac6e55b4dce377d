/*
 * Loading placeholder row. initViews builds the binding from a ShimmerAnimation root and hides it,
 * and bind, given an EmptyHolder payload, makes it visible and resumes the animation. The root
 * view must be a ShimmerAnimation holding a wait_line_one child.
 */
package app.payment.list

import adapter.ViewHolderBase
import android.view.View
import androidx.viewbinding.ViewBindings
import app.binding.ShimmerBinding
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import nb.features.payment.R as PaymentResources

class ShimmerHolder : ViewHolderBase<Any>() {
  override fun initViews() {
    val view = itemView
    val animation = view as ShimmerAnimation
    val waitLineOne = PaymentResources.id.wait_line_one
    // A missing child throws with the resource name, e.g. "Missing required view with ID: " plus
    // the name.
    val waitLine = ViewBindings.findChildViewById<View>(view, waitLineOne)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(waitLineOne))
    binding = ShimmerBinding(animation, animation, waitLine)
    animation.visibility = View.GONE
  }

  override fun bind(itemPayload: Any) {
    // The cast only checks the payload type and throws ClassCastException for anything else.
    itemPayload as EmptyHolder
    binding.run { run { animation.visibility = View.VISIBLE }.run { animation.resumeAnimation() } }
  }

  lateinit var binding: ShimmerBinding
}
