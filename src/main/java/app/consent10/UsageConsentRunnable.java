/*
 * Runs when the usage-analytics choice is confirmed and first writes that choice into the
 * tracker's consent map. It then starts the presenter's stored-consent update with the other flag.
 * When that completes, a ConsentChangeRunnable reports both choices on the Android main thread.
 * Errors go to ConsentErrorLogger, and the subscription is held in the presenter's disposables.
 */
package app.consent10;

import app.analytics2.Analytics;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import rxutil.CompletableSchedulers;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import io.reactivex.rxjava3.functions.Action;

public final class UsageConsentRunnable implements Action {
    public final boolean consentEnabled;
    public final ConsentPresenter manager;
    public final String sessionId;
    public final boolean usageEnabled;

    public UsageConsentRunnable(String sessionId, ConsentPresenter presenter,
                                boolean usageEnabled, boolean consentEnabled) {
        this.manager = presenter;
        this.usageEnabled = usageEnabled;
        this.consentEnabled = consentEnabled;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        ConsentPresenter p = this.manager;
        p.getClass();

        Analytics.Tracker t = Analytics.tracker;
        t.getClass();

        Map mutableMap = MapsKt.toMutableMap(t.getConsentMap());
        boolean acc = this.usageEnabled;
        Boolean usageValue = Boolean.valueOf(acc);
        // Written under usage_analytics; the other entries of the copied map go back unchanged.
        mutableMap.put("usage-analytics".replace("-", "_"), usageValue);
        t.updateConsents(mutableMap);

        // Update the stored consent, then report both choices once it completes.
        Completable s = p.updateConsent(this.consentEnabled, p.storedConsent);

        // Argument order matters: consentEnabled becomes ConsentChangeRunnable's crash flag and
        // usageEnabled its usage flag.
        ConsentChangeRunnable consentChange = new ConsentChangeRunnable(
            this.sessionId, p, this.consentEnabled, acc
        );
        // Completion is delivered on the Android main thread, where the follow-up updates the
        // view.
        Disposable task = CompletableSchedulers.withScheduler(s, s, AndroidSchedulers.mainThread()).subscribe(consentChange,
            ConsentPresenter.ConsentErrorLogger.INSTANCE);

        p.disposables.add(task);
    }
}
