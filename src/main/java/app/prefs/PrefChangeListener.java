/*
 * Keeps the view model's quick-actions state in step with shared preferences. When the
 * quick-actions key changes, it reloads the list from the use case and swaps that list into the
 * state flow.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.quickactions2.QuickActionsProvider;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final GuidanceViewModel presenter;

    public PrefChangeListener(GuidanceViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The hash comparison is only a cheap pre-check; equals makes the decision, and a null key
        // is ignored.
        if (key != null && key.hashCode() == 1160301476 && key.equals("homescreen_widget_quick_actions")) {
            // Retry until the state is replaced without a concurrent update in between.
            while (true) {
                MutableStateFlow stateFlow = this.presenter.getQuickActionsState();
                Object value = stateFlow.getValue();
                List currentQualifiers = (List) value;
                QuickActionsProvider quickActionsUseCase = this.presenter.getQuickActionsUseCase();
                List updatedValue = quickActionsUseCase.getQuickActions();
                // compareAndSet fails if another writer replaced the value after it was read, and
                // the loop then fetches the list again and retries.
                if (stateFlow.compareAndSet(value, updatedValue)) {
                    break;
                }
            }
        }
    }
}
