/*
 * Builds the full-page offer banner for a host activity. One check on the feature flags and the
 * offer picks either the compose-based view or the classic OfferBannerView. Both get the caller's
 * dismiss and tab listeners the same way.
 */
package app.offer.fullpage

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.fragmentview.FrameLayoutFactory
import app.chic.presenter.OfferComposeView
import app.common.features.FeatureFlags
import app.display.Displayable
import app.navigation2.OneToOneOfferGate.isOneToOneOffer
import presenter.resolveDefault

class OfferBannerFactory : FrameLayoutFactory {
  override fun create(
    activity: FragmentActivity,
    offer: Displayable,
    dismissListener: Function0<*>?,
    tabListener: Function1<*, *>?,
  ): FrameLayout {
    // The Java interface passes raw function types; the tab listener takes the tab index.
    @Suppress("UNCHECKED_CAST")
    val bottomTabChangeListener = tabListener as ((Int) -> Unit)?
    val featureManager: FeatureFlags = resolveDefault()
    return if (isOneToOneOffer(featureManager, offer)) {
      OfferComposeView(activity, offer).also {
        // The wrappers read the nullable listeners only when they fire, so a null listener is
        // ignored rather than rejected here.
        it.setDismissListener { dismissListener?.invoke() }
        it.setBottomTabChangeListener { tab -> bottomTabChangeListener?.invoke(tab) }
      }
    } else {
      OfferBannerView(activity, offer).also {
        it.setDismissListener { dismissListener?.invoke() }
        it.setBottomTabChangeListener { tab -> bottomTabChangeListener?.invoke(tab) }
      }
    }
  }
}
