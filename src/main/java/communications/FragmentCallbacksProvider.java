/*
 * A Kotlin Function0 whose result depends on kind. Kind 0 gives a cache key string, 1 a new
 * ScreenTrackingCallbacks, 2 the tag of the support tab fragment type, 3 the SerialDefaults
 * instance, and any other value the AgreementStatus serializer.
 */
package communications;

import app.ui6.FragmentType;
import app.ui6.ScreenTrackingCallbacks;

import agreement3.AgreementStatus;

import faq.model.common.uitoolkit.NbUiToolkitApplication;

import kotlin.jvm.functions.Function0;

import model.serial.SerialDefaults;

public final class FragmentCallbacksProvider implements Function0 {
    public final int kind;

    public FragmentCallbacksProvider(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "alerts_response_cache_key";
            case 1:
                NbUiToolkitApplication application = NbUiToolkitApplication.instance;
                // A fresh callbacks object is returned on each call.
                return new ScreenTrackingCallbacks();
            case 2:
                FragmentType fragmentType = FragmentType.SUPPORT_TAB_FRAGMENT;
                return fragmentType.tag();
            case 3:
                return SerialDefaults.instance;
            // Any kind outside 0 to 3, negative values included, falls through to the serializer.
            default:
                AgreementStatus.Companion companion = AgreementStatus.Companion;
                return companion.serializer();
        }
    }
}
