/*
 * Final step after the settings detour: given the newly read permission status, it passes the
 * permission, the stored earlier status, the new status and the receiver to
 * PromptPermissionAction.g. It then removes the e_2 listener from the ActivityMonitor's registry,
 * so that listener does not fire again.
 */
package app.action;

import android.os.ResultReceiver;

import com.urbanairship.actions.PromptPermissionAction;

import consumer.SurfaceConsumer;

import monitor.ActivityMonitor;
import monitor.ListenerRegistry;

import permission.Permission;
import permission.PermissionStatus;

public final class PermissionSettingsConsumer implements SurfaceConsumer {

    public final com.urbanairship.actions.e_2 action;
    public final PromptPermissionAction.a_2 arguments;
    public final PermissionStatus permissionStatus;
    public final ResultReceiver resultReceiver;
    /**
     * The ActivityMonitor whose listener registry the e_2 listener is removed from.
     */
    public final ActivityMonitor jobDispatcher;

    public PermissionSettingsConsumer(com.urbanairship.actions.e_2 action, PromptPermissionAction.a_2 arguments, PermissionStatus permissionStatus, ResultReceiver resultReceiver, ActivityMonitor jobDispatcher) {
        this.action = action;
        this.arguments = arguments;
        this.permissionStatus = permissionStatus;
        this.resultReceiver = resultReceiver;
        this.jobDispatcher = jobDispatcher;
    }

    public final void accept(Object obj) {
        PermissionStatus newStatus = (PermissionStatus) obj;
        com.urbanairship.actions.e_2 permissionAction = action;
        PromptPermissionAction.a_2 arguments = this.arguments;
        // The prompt action is reached through the listener's f field; getClass() below only makes
        // a null action throw.
        PromptPermissionAction promptPermissionAction = permissionAction.f;
        Permission permission = arguments.c;
        promptPermissionAction.getClass();
        PermissionStatus resultStatus = permissionStatus;
        ResultReceiver resultReceiver = this.resultReceiver;
        // Reporting comes before removal, so an exception thrown while reporting leaves the
        // listener registered.
        PromptPermissionAction.g(permission, resultStatus, newStatus, resultReceiver);
        ActivityMonitor jobDispatcher = this.jobDispatcher;
        ListenerRegistry jobHandler = jobDispatcher.listenerRegistry;
        Object synchronizeObj = jobHandler.listeners;

        // The removal holds the lock on the list object itself, so it cannot run at the same time
        // as other code that synchronizes on that list.
        synchronized (synchronizeObj) {
            jobHandler.listeners.remove(permissionAction);
        }
    }
}
