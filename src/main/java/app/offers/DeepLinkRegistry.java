/*
 * Maps deep-link keys to the activity class that opens them; all five keys here lead to the
 * FragmentType.SAVINGS_SSO_ACTIVITY activity.
 */
package app.offers;

import app.ui6.FragmentType;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DeepLinkRegistry {
    
    public static final Map<String, Class<?>> routes;
    
    static {
        Pair[] pairs = {new Pair("nora", FragmentType.SAVINGS_SSO_ACTIVITY.getActivityClass()), new Pair("nora_care", FragmentType.SAVINGS_SSO_ACTIVITY.getActivityClass()), new Pair("nora-pension", FragmentType.SAVINGS_SSO_ACTIVITY.getActivityClass()), new Pair("portfolio-designer", FragmentType.SAVINGS_SSO_ACTIVITY.getActivityClass()), new Pair("esa-sign-up", FragmentType.SAVINGS_SSO_ACTIVITY.getActivityClass())};
        // mutableMapOf builds a mutable map, so entries can later be added or replaced through
        // routes.
        routes = MapsKt.mutableMapOf(pairs);
    }
}
