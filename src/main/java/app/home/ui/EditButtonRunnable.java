/*
 * Runs a child-fragment transaction on the home screen. It looks up any child fragment tagged
 * HomeScreenEditOrReorderButtonTag and passes it to the transaction's o call. When showEditButton
 * is true, it also passes a new HomeScreenEditButtonFragment with the widget container's id and
 * the same tag to e, then calls l.
 */
package app.home.ui;

import nb.features.home.view.HomeScreenEditButtonFragment;
import nb.features.home.view.HomeScreenFragment;

/**
 * Replaces the edit button fragment. Nothing happens when the fragment is not added.
 */
public final class EditButtonRunnable implements Runnable {
    public final HomeScreenFragment fragment;
    public final boolean showEditButton;

    public EditButtonRunnable(HomeScreenFragment homeScreenFragment, boolean showEditButton) {
        this.fragment = homeScreenFragment;
        this.showEditButton = showEditButton;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean showEditButton = this.showEditButton;
        HomeScreenFragment homeScreenFragment = this.fragment;
        // getChildFragmentManager throws IllegalStateException when the fragment has no host, so
        // this check comes before any manager access.
        if (homeScreenFragment.isAdded()) {
            androidx.fragment.app.FragmentManager fragmentManager = homeScreenFragment.getChildFragmentManager();
            fragmentManager.getClass();
            T2.a_2 transaction = new T2.a_2(fragmentManager);
            transaction.p = true;
            // The lookup uses the same tag that the new button is given below, so a button added
            // on one run is found on the next run.
            androidx.fragment.app.Fragment existingButton = homeScreenFragment.getChildFragmentManager().findFragmentByTag("HomeScreenEditOrReorderButtonTag");
            // The lookup returns null when no button with the tag exists yet, for example on the
            // first run; in that case only the optional add follows.
            if (existingButton != null) {
                transaction.o(existingButton);
            }
            // With false, the transaction receives only the existing button, if there is one.
            if (showEditButton) {
                transaction.e(homeScreenFragment.requireBinding().widgetContainer.getId(), new HomeScreenEditButtonFragment(), "HomeScreenEditOrReorderButtonTag", 1);
            }
            transaction.l();
        }
    }
}
