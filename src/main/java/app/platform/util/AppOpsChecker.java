/*
 * Tells whether packageName belongs to uid. AppOpsManager.checkPackage throws SecurityException
 * when it does not, which becomes false, and a normal return gives true.
 */
package app.platform.util;

import android.app.AppOpsManager;
import android.content.Context;

import app.platform.wrappers.ContextHolder;
import app.platform.wrappers.ContextHolders;

public final class AppOpsChecker {
    public static boolean isOpAllowed(int uid, Context context, String packageName) {
        ContextHolder helper = ContextHolders.from(context);
        helper.getClass();
        try {
            AppOpsManager mgr = (AppOpsManager) helper.context.getSystemService(Context.APP_OPS_SERVICE);
            // A missing service is not turned into false: the NullPointerException escapes, since
            // only SecurityException is caught.
            if (mgr == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }
            mgr.checkPackage(uid, packageName);
            return true;
        } catch (SecurityException unused) {
            return false;
        }
    }
}
