/*
 * Unrelated static helpers for boxing, string building, warning logs and country checks. It also
 * implements two interfaces: a supplier that wraps the shared Airship component and its config,
 * and a double transform that returns its input unchanged.
 */
package app.transactions;

import com.google.android.gms.measurement.internal.y3_2;
import com.urbanairship.UAirship;

import nb.common.config.AppVariant;

import java.util.List;
import java.util.Set;

import app.airship.AirshipComponent;
import app.airship.AirshipWrapper;
import app.supplier.InstanceSupplier;
import curves.DoubleTransform;
import kotlin.jvm.functions.Function1;

public final class PushUtils implements DoubleTransform, InstanceSupplier {
    public static Object invokeShortAt(short[] sArr, int i, Function1 function1) {
        return function1.invoke(UnsignedBoxing.boxedUShortAt(sArr, i));
    }

    public static String appendPair(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        // The whole builder is returned, not just the new text. A builder holding "a" with "b" and
        // "c" appended gives "abc".
        return sb.toString();
    }

    public static String appendList(StringBuilder sb, List list, String str) {
        // The list is appended in its own toString form.
        sb.append(list);
        sb.append(str);
        return sb.toString();
    }

    public static void logWarning(y3_2 service, String str) {
        service.zzaW().zzk().zza(str);
    }

    public static boolean isInSet(AppVariant appVariant, Set set) {
        // The int index is autoboxed to Integer, so the set must hold Integers. A set of Longs
        // never matches.
        return set.contains(appVariant.getCountryIndex());
    }

    @Override
    public Object get() {
        AirshipComponent component = UAirship.shared().g;
        // Each call builds a new wrapper around the same shared component and its config.
        return new AirshipWrapper(component, component.config);
    }

    @Override
    public double transform(double d) {
        return d;
    }
}
