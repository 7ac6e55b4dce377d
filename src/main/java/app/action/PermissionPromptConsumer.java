/*
 * First step of the permission prompt: given the permission's current status, it asks the
 * PermissionsManager to request the permission held in the arguments. It passes along a
 * PermissionResultConsumer that carries the earlier status, so the next step has the status from
 * both before and after the request.
 */
package app.action;

import android.os.ResultReceiver;

import com.urbanairship.actions.PromptPermissionAction;

import consumer.SurfaceConsumer;

import permission.Permission;
import permission.PermissionStatus;
import permission.PermissionsManager;

public final class PermissionPromptConsumer implements SurfaceConsumer {
    public final PromptPermissionAction action;
    public final PromptPermissionAction.a_2 arguments;
    public final PermissionsManager permissions;
    public final ResultReceiver resultReceiver;

    public PermissionPromptConsumer(PromptPermissionAction action, PermissionsManager permissions, PromptPermissionAction.a_2 arguments, ResultReceiver resultReceiver) {
        this.action = action;
        this.permissions = permissions;
        this.arguments = arguments;
        this.resultReceiver = resultReceiver;
    }

    public final void accept(Object obj) {
        PermissionStatus permissionStatus = (PermissionStatus) obj;
        PromptPermissionAction promptPermissionAction = action;
        // getClass() is called only so that a null action throws here; its result is discarded.
        promptPermissionAction.getClass();
        PromptPermissionAction.a_2 arguments = this.arguments;
        PermissionsManager permissions = this.permissions;
        Permission permission = arguments.c;
        ResultReceiver resultReceiver = this.resultReceiver;
        // The status read before the request is stored in the next consumer, because the request
        // result alone does not hold it.
        permissions.requestPermission(permission, arguments.a, new PermissionResultConsumer(promptPermissionAction, arguments, permissions, permissionStatus, resultReceiver));
    }
}
