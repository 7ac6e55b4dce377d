/*
 * Handles the outcome of a permission request. Usually it passes the permission, the earlier
 * status, the new status and the receiver to PromptPermissionAction.g at once. When the request
 * was denied without a prompt and arguments.b is set, it takes a detour first: for notification
 * permission it tries two forms of the notification settings intent. Then it registers an e_2
 * listener on the shared ActivityMonitor. That listener holds the same state, so the result can be
 * reported later.
 */
package app.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.urbanairship.UAirship;
import com.urbanairship.actions.PromptPermissionAction;

import consumer.SurfaceConsumer;

import logging.Logger;

import monitor.ActivityMonitor;

import permission.Permission;
import permission.PermissionRequestResult;
import permission.PermissionStatus;
import permission.PermissionsManager;

public final class PermissionResultConsumer implements SurfaceConsumer {

    public final PromptPermissionAction action;
    public final PromptPermissionAction.a_2 arguments;
    public final PermissionsManager permissions;
    public final PermissionStatus result;
    public final ResultReceiver resultReceiver;

    public PermissionResultConsumer(PromptPermissionAction action, PromptPermissionAction.a_2 arguments, PermissionsManager permissions, PermissionStatus result, ResultReceiver resultReceiver) {
        this.action = action;
        this.arguments = arguments;
        this.permissions = permissions;
        this.result = result;
        this.resultReceiver = resultReceiver;
    }

    public final void accept(Object obj) {
        PermissionRequestResult requestResult = (PermissionRequestResult) obj;
        PromptPermissionAction promptAction = action;
        promptAction.getClass();
        PromptPermissionAction.a_2 arguments = this.arguments;
        Permission permission = this.arguments.c;
        boolean string = arguments.b;
        PermissionStatus result = this.result;
        ResultReceiver resultReceiver = this.resultReceiver;
        // All three must hold to take the detour: arguments.b true, status DENIED, and denied
        // without a prompt; for example, DENIED after a shown prompt is passed to g right away.
        if (!string || requestResult.status != PermissionStatus.DENIED || !requestResult.deniedWithoutPrompt) {
            PromptPermissionAction.g(permission, result, requestResult.status, resultReceiver);
            return;
        }
        // Denied without a prompt: send the user to the system settings and report once the app is back
        if (permission == Permission.DISPLAY_NOTIFICATIONS) {
            Context context = UAirship.getApplicationContext();
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", UAirship.getPackageName()).addFlags(268435456);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(e, "Failed to launch notification settings.");
                // If the first intent finds no activity, a second form is tried that passes the
                // package under app_package and the app's uid under app_uid.
                Intent intent2 = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("app_package", UAirship.getPackageName()).addFlags(268435456).putExtra("app_uid", UAirship.getApplicationContext().getApplicationInfo().uid);
                try {
                    context.startActivity(intent2);
                } catch (ActivityNotFoundException e2) {
                    Logger.error(e2, "Failed to launch notification settings.");
                    PromptPermissionAction.e();
                }
            }
        } else {
            PromptPermissionAction.e();
        }
        // Reached on every detour path, even when both settings launches failed, so the listener
        // is always added once the detour starts.
        ActivityMonitor monitor = ActivityMonitor.shared(UAirship.getApplicationContext());
        // The monitor is passed in alongside the state, so the listener holds the monitor it was
        // added to.
        monitor.addListener(new com.urbanairship.actions.e_2(promptAction, permissions, arguments, result, resultReceiver, monitor));
    }
}
