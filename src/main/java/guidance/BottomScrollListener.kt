/*
 * Watches the guidance fragment's scroll view until the user reaches the bottom of its content. It
 * then stops the fling and waits 300 ms. Next it shows an edit hint anchored to the fragment whose
 * tag came in the arguments. Finally it unregisters the fragment's scroll listener.
 */
package guidance

import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R as UiToolkitResources

internal class BottomScrollListener(private val owner: GuidanceFragment) :
      ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
      owner.scrollView?.let { scrollView ->
        // Reached the bottom of the scroll content
        if ((scrollView.getChildAt(0).bottom <= scrollView.height + scrollView.scrollY)) {
          owner.view ?: return
          scrollView.fling(0)

          // Launched in the view lifecycle scope, so the delayed work is cancelled if the view is
          // destroyed first.
          owner.viewLifecycleOwner.lifecycleScope.launch {
              delay(300)
              val editButton = owner.parentFragmentManager.fragments
                  .firstOrNull { it.tag == owner.requireArguments().getString("extra_edit_button_tag") }
              editButton?.let {
                owner.analytics.show(
                    owner.requireActivity(),
                    owner.getString(UiToolkitResources.string.Guidance_MoneyTab_EditHere)!!,
                    it.requireView()
                ) {
                  owner.viewModel.onEditHintDismissed()
                }
              }

              owner.scrollView?.let {
                it.viewTreeObserver?.removeOnScrollChangedListener(owner.scrollListener)
              }
          }
        }
      }
    }
  }
