/*
 * A Callable that, when called, starts the savings SSO launch for the fixed
 * SsoLinkType.NORA_PENSION using the stored context, and returns Kotlin's Unit instance.
 */
package savings;

import android.content.Context;

import java.util.concurrent.Callable;

import kotlin.Unit;

import sso.SsoLinkType;

public final class NoraPensionLauncher implements Callable {

    public final Context context;

    public NoraPensionLauncher(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        SsoLinkType linkType = SsoLinkType.NORA_PENSION;
        SavingsSsoLauncher.launchSavingsSso(this.context, linkType);
        return Unit.INSTANCE;
    }
}
