package app.einvoice4

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.einvoice.subscription.ReceiverProposalPresenter
import app.ui.einvoice.EinvoicesFragmentBinding
import app.ui.padding2.Padding

/**
 * One class serves three callbacks (the third, a Google datatransport event-store loader, is in
 * CallbackAdapterLibraryArms). What target and extra must be depends on which callback is
 * used, and a wrong pairing fails with ClassCastException at the cast.
 */
class CallbackAdapter(
  val target: Any?,
  val extra: Any?
):SwipeRefreshLayout.OnRefreshListener,OnApplyWindowInsetsListener{
  /**
   * target must be a ProposalListFragment and extra its EinvoicesFragmentBinding.
   */
  public override fun onRefresh(): Unit {
    Analytics.trackInteraction("Pull-To-Refresh", InteractionEvent.ComponentType.OTHER, null)
    ((target as ProposalListFragment).presenter as ReceiverProposalPresenter).loadReceiverProposals()
    (extra as EinvoicesFragmentBinding).refreshLayout.isRefreshing=false
  }

  public override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    @Suppress("UNCHECKED_CAST")
    if ((target as Function3<View, WindowInsetsCompat, Padding, Boolean>).invoke(v, insets, extra as Padding)) {
      return WindowInsetsCompat.CONSUMED
    }
    return insets
  }
}
