/*
 * One click listener shared by two screens and chosen by kind. A kind of 0 forwards to a
 * LoginFragment's onLoginClicked. Any other value treats target as an NbUiToolkitActivity and
 * switches its view-model state to a full-screen loading state.
 */
package app.ui5;

import android.view.View;

import app.appbar.FullScreenLoadingState;
import app.appbar.HostViewState;

import kotlinx.coroutines.flow.MutableStateFlow;

import faq.model.common.uitoolkit.NbUiToolkitActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;


    /**
     * target must match the kind, a LoginFragment for 0 and an NbUiToolkitActivity otherwise, or
     * onClick throws ClassCastException.
     */
    public ClickDispatcher(int id, Object bus) {
        this.kind = id;
        this.target = bus;
    }

    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                ((LoginFragment) target).onLoginClicked();
                return;
            }
            default: {
                int flag = NbUiToolkitActivity.DEFAULT_FLAG;
                MutableStateFlow bus = ((NbUiToolkitActivity) this.target).getViewModel().getState();
                Object current;
                Object next;
                // Retry until the loading state is swapped in without a concurrent update
                while (true) {
                    current = bus.getValue();
                    HostViewState state = (HostViewState) current;
                    // Every HostViewState field is carried over except the loading state, which
                    // becomes FullScreenLoadingState(0, false, true).
                    next = state.copy(state.getActivityTitle(), state.getBottomNavState(), state.getActionBarState(),
                            state.getStatusBarColor(), state.getAppBarState(), state.getLogoutState(),
                            state.getBackgroundState(), state.getNavBarState(), new FullScreenLoadingState(0, false, true),
                            state.getHomeActionState(), state.getCollapsingToolbarState(), state.getSwitchState(),
                            state.getAppBarIconRes(), state.getToolbarColors());
                    // compareAndSet fails if another writer replaced the value after it was read;
                    // the copy is then rebuilt from the fresh value, so that writer's changes to
                    // the other fields are kept.
                    if (bus.compareAndSet(current, next)) break;
                }
                return;
            }
        }
    }
}
