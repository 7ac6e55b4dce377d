/*
 * Two immutable single-entry maps from route keys to fragment classes, taken from FragmentType
 * when the class loads. A lookup with any other key returns null.
 */
package app.routes;

import app.ui6.FragmentType;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FragmentRoutes {
    public static final Map<String, Class<?>> tinkFragments;
    public static final Map<String, Class<?>> consentFragments = MapsKt.mapOf(TuplesKt.to("Consent", FragmentType.CUSTOMER_CONSENT_INFO_FRAGMENT.getFragmentClass()));

    static {
        tinkFragments = MapsKt.mapOf(TuplesKt.to("Tink-enrollment", FragmentType.TINK_ONBOARDING_FRAGMENT.getFragmentClass()));
    }
}
