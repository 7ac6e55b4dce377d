/*
 * When run, reports an analytics view event for the stored view and custom data. Its label is a
 * title computed at run time from the stored context and event key.
 */
package app.ui.util;

import android.content.Context;

import app.analytics2.Analytics;
import app.analytics2.CustomData;

public final class ResultNotifierTask implements Runnable {
    public final String $view;
    public final CustomData $vararg;
    public final Context $ctx$inlined;
    public final String $eventKey$inlined;

    public ResultNotifierTask(String view, CustomData customData, Context context, String eventKey) {
        this.$view = view;
        this.$vararg = customData;
        this.$ctx$inlined = context;
        this.$eventKey$inlined = eventKey;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CharSequence eventLabel = EventUtils.INSTANCE.getActionBarTitle(this.$ctx$inlined, this.$eventKey$inlined);
        // The final argument is always null.
        Analytics.tracker.trackView(this.$view, this.$vararg, eventLabel, null);
    }
}
