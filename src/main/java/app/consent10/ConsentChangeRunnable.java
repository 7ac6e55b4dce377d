/*
 * Runs after the stored consent update completes. It records the crash-analytics choice in the
 * tracker's consent map and sends one interaction event each for the usage and crash choices. It
 * then shows the presenter's pending consent dialog, or completes selection if none is pending.
 * Because it reads and writes ConsentPresenter state and touches its view, UsageConsentRunnable
 * subscribes it on the Android main thread.
 */
package app.consent10;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import consent3.ConsentItem;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import io.reactivex.rxjava3.functions.Action;

public final class ConsentChangeRunnable implements Action {
    public final boolean crashEnabled;
    public final ConsentPresenter manager;
    public final String sessionId;
    public final boolean usageEnabled;

    public ConsentChangeRunnable(String sessionId, ConsentPresenter presenter,
                                 boolean crashEnabled, boolean usageEnabled) {
        this.manager = presenter;
        this.crashEnabled = crashEnabled;
        this.sessionId = sessionId;
        this.usageEnabled = usageEnabled;
    }

    @Override
    public final void run() {
        ConsentPresenter p = this.manager;
        p.getClass();

        Analytics.Tracker t = Analytics.tracker;
        t.getClass();

        // The map is copied, one key is changed and the whole map is written back, so other
        // consent entries keep their current values.
        Map mutableMap = MapsKt.toMutableMap(t.getConsentMap());
        boolean crash = this.crashEnabled;
        Boolean crashValue = Boolean.valueOf(crash);
        // The key is stored with underscores, so crash-analytics becomes crash_analytics.
        mutableMap.put("crash-analytics".replace("-", "_"), crashValue);
        t.updateConsents(mutableMap);

        InteractionEvent.ComponentType btn = InteractionEvent.ComponentType.BUTTON;
        boolean usage = this.usageEnabled;
        // true gives ACCEPTED and false gives DECLINED; the crash status below uses the same
        // mapping.
        String usageStatus = usage ? "ACCEPTED" : "DECLINED";
        String sid = this.sessionId;

        // Usage is reported before crash. Both events carry the same session id, each with its own
        // property map from consentEventProperties.
        Analytics.trackInteraction(
            "usage-analytics-consent-change",
            btn, sid, usageStatus,
            ConsentPresenter.consentEventProperties(sid, "usage-analytics", usage),
            null
        );

        String crashStatus = crash ? "ACCEPTED" : "DECLINED";
        Analytics.trackInteraction(
            "crash-analytics-consent-change",
            btn, sid, crashStatus,
            ConsentPresenter.consentEventProperties(sid, "crash-analytics", crash),
            null
        );

        // retryPending is set on every run, before either branch is taken.
        p.retryPending = true;

        // Show the pending consent prompt, or finish when there is none.
        ConsentItem item = p.promptConsent;
        if (item == null) {
            p.completeSelection();
        } else {
            String desc = item.getDescription();
            String details = item.getDetails();
            // The dialog gets the item's description and details, and loading is switched off only
            // after it is shown.
            p.getView().showDialog(desc, details);
            p.getView().setLoading(false);
        }
    }
}
