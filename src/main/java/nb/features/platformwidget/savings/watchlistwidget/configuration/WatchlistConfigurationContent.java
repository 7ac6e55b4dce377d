/*
 * Builds the Compose content of the watchlist widget configuration activity. Compose calls invoke
 * with a Composer and a changed-flags int. It reads the view model's UI state as Compose state and
 * remembers four callbacks built from the activity; two of them are also built from position. It
 * passes the state and callbacks to WatchlistConfigurationScreen. Each callback is rebuilt only
 * when its keys change or the slot is still empty.
 */
package nb.features.platformwidget.savings.watchlistwidget.configuration;

import actions.ActivityAction;

import callbacks.ActivityCallback;

import androidx.compose.runtime.Composer;

import app.savings.configuration.WatchlistCancelAction;
import app.savings.configuration.WatchlistSelectAction;
import app.savings.configuration.WatchlistConfigurationKt;
import app.savings.configuration.WatchlistUiState;
import app.savings.configuration.WatchlistViewModel;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WatchlistConfigurationContent implements Function2 {
    public final WatchlistWidgetConfigurationActivity activity;
    /**
     * Goes into the select and cancel actions and is one of their remember keys.
     */
    public final int position;

    public WatchlistConfigurationContent(WatchlistWidgetConfigurationActivity watchlistWidgetConfigurationActivity, int i) {
        this.activity = watchlistWidgetConfigurationActivity;
        this.position = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        WatchlistUiState state;
        Composer composer = (Composer) p1;
        // Skips the content when nothing has changed since the last composition
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int i = WatchlistWidgetConfigurationActivity.initMarker;
            WatchlistWidgetConfigurationActivity watchlistWidgetConfigurationActivity = this.activity;
            // Reading the collected value during composition makes this content recompose whenever
            // the UI state emits a new value.
            state = (WatchlistUiState) SnapshotStateKt.collectAsState(((WatchlistViewModel) watchlistWidgetConfigurationActivity.getViewModel()).getUiState(), null, composer, 0, 1).getValue();
            // Each remembered callback sits in its own replace group, so its cached value returns
            // to the same slot on recomposition; the four groups must stay in this order.
            composer.startReplaceGroup(-1633490746);
            // Bitwise | rather than || makes both checks always run, so the composer records both
            // keys even when the first one changed.
            boolean changed = composer.changedInstance(watchlistWidgetConfigurationActivity) | composer.changed(this.position);
            Object empty = Composer.Companion.getEmpty();
            Object remembered = composer.rememberedValue();
            // On first composition the slot holds Empty, so the action is created here. Later it
            // is reused until the activity instance or position differs, which gives the screen
            // stable lambdas.
            if (changed || remembered == empty) {
                remembered = new WatchlistSelectAction(watchlistWidgetConfigurationActivity, this.position);
                composer.updateRememberedValue(remembered);
            }
            Function1 selectWatchlist = (Function1) remembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1633490746);
            boolean changed2 = composer.changedInstance(watchlistWidgetConfigurationActivity) | composer.changed(this.position);
            Object remembered2 = composer.rememberedValue();
            if (changed2 || remembered2 == empty) {
                remembered2 = new WatchlistCancelAction(watchlistWidgetConfigurationActivity, this.position);
                composer.updateRememberedValue(remembered2);
            }
            Function0 confirmWatchlist = (Function0) remembered2;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            // Keyed on the activity alone, because the actions in this group and the next are
            // built without position.
            boolean changed3 = composer.changedInstance(watchlistWidgetConfigurationActivity);
            Object remembered3 = composer.rememberedValue();
            if (changed3 || remembered3 == empty) {
                remembered3 = new ActivityAction(6, watchlistWidgetConfigurationActivity);
                composer.updateRememberedValue(remembered3);
            }
            Function0 activityAction = (Function0) remembered3;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            boolean changed4 = composer.changedInstance(watchlistWidgetConfigurationActivity);
            Object remembered4 = composer.rememberedValue();
            if (changed4 || remembered4 == empty) {
                remembered4 = new ActivityCallback(5, watchlistWidgetConfigurationActivity);
                composer.updateRememberedValue(remembered4);
            }
            composer.endReplaceGroup();
            // The select action is the only Function1 built with position. The ActivityCallback is
            // the second Function1.
            WatchlistConfigurationKt.WatchlistConfigurationScreen(state, selectWatchlist, confirmWatchlist, activityAction, (Function1) remembered4, composer, 0);
        }
        // Unit is returned because Function2 must return an object.
        return Unit.INSTANCE;
    }
}
