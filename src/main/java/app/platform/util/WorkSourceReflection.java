/*
 * Looks up WorkSource methods by reflection once, in the static initializer. The add(int) and
 * add(int, String) methods are kept in fields, or null when the lookup fails, so loading the class
 * does not fail where they are absent. The other lookups keep no result.
 */
package app.platform.util;

import android.os.WorkSource;

import java.lang.reflect.Method;

public final class WorkSourceReflection {
    public static final Method addMethod;
    public static final Method addWithNameMethod;
    public static Boolean cachedFlag;

    static {
        // Integer.TYPE is the primitive int class, so these lookups match add(int), not
        // add(Integer).
        final Class<Integer> type = Integer.TYPE;
        final Class[] addParams = new Class[1];
        addParams[0] = type;
        android.os.Process.myUid();
        Method method;
        try {
            // Any exception, not just NoSuchMethodException, leaves the field null, so callers
            // must null-check it before calling invoke.
            method = WorkSource.class.getMethod("add", addParams);
        }
        catch (final Exception ex) {
            method = null;
        }
        addMethod = method;
        Method method2;
        try {
            method2 = WorkSource.class.getMethod("add", type, String.class);
        }
        catch (final Exception ex2) {
            method2 = null;
        }
        addWithNameMethod = method2;
        try {
            WorkSource.class.getMethod("size", (Class<?>[])new Class[0]);
        }
        catch (final Exception ex3) {}
        try {
            WorkSource.class.getMethod("get", type);
        }
        catch (final Exception ex4) {}
        try {
            WorkSource.class.getMethod("getName", type);
        }
        catch (final Exception ex5) {}
        try {
            WorkSource.class.getMethod("createWorkChain", (Class<?>[])new Class[0]);
        }
        catch (final Exception ex6) {}
        try {
            Class.forName("android.os.WorkSource$WorkChain").getMethod("addNode", type, String.class);
        }
        catch (final Exception ex7) {}
        try {
            WorkSource.class.getMethod("isEmpty", (Class<?>[])new Class[0]).setAccessible(true);
        }
        catch (final Exception ex8) {}
        WorkSourceReflection.cachedFlag = null;
    }
}
