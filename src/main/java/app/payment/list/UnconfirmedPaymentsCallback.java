/*
 * Back-stack listener that sets up the unconfirmed-payments fragment's presenter again each time
 * the activity's back stack count falls to zero.
 */
package app.payment.list;

import androidx.fragment.app.FragmentManager;

import nb.features.payment.overview.view.UnconfirmedPaymentsFragment;

public final class UnconfirmedPaymentsCallback implements FragmentManager.OnBackStackChangedListener {
    public final UnconfirmedPaymentsFragment fragment;

    public UnconfirmedPaymentsCallback(UnconfirmedPaymentsFragment unconfirmedPaymentsFragment) {
        this.fragment = unconfirmedPaymentsFragment;
    }

    @Override
    public final void onBackStackChanged() {
        // Back stack emptied: the fragment is shown again
        if (this.fragment.requireActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // requireActivity above throws when the fragment has no activity, so this listener
            // works only while the fragment is attached; a non-zero count leaves the presenter
            // alone.
            this.fragment.initPresenter();
        }
    }
}
