/*
 * Places a phone call, asking for the call permission first when it is not yet held. It also
 * offers a dialog fragment that shows a message with a single close button. On the permission
 * path, a consumer dials on grant and a dispatcher gets the denial callback on error.
 */
package app.ui.util;

import app.actions.ViewCallbackDispatcher;
import app.owner.BaseDialogFragment;
import app.permissions2.PermissionRequester;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import faq.model.common.uitoolkit.R;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class PhoneCallHelper {
    public static void callWithPermission(FragmentActivity activity, String phoneNumber, Runnable onPermissionDenied, Runnable onActivityNotFound) {
        // A nonzero result takes the request path, and dialing waits for its result. Otherwise
        // dialing starts at once.
        if (o2.a_2.a(activity, "android.permission.CALL_PHONE") != 0) {
            PermissionRequester.requestPermissions(activity, "android.permission.CALL_PHONE").w(new PhoneCallConsumer(activity, phoneNumber, onActivityNotFound, onPermissionDenied), new ViewCallbackDispatcher(7, onPermissionDenied), Functions.EMPTY_ACTION);
        } else {
            startDialer(activity, phoneNumber, onActivityNotFound);
        }
    }

    public static void startDialer(Context context, String phoneNumber, Runnable onActivityNotFound) {
        try {
            // ACTION_CALL places the call directly. A missing handler runs the not-found callback,
            // which must then be non-null.
            context.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber)));
        } catch (ActivityNotFoundException unused) {
            onActivityNotFound.run();
        }
    }

    public static class MessageDialogFragment extends BaseDialogFragment {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The text comes from the "message" argument, and requireArguments throws when the
            // fragment has no arguments.
            String message = requireArguments().getString("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage(message);
            int closeText = R.string.G_Close;
            DismissClickListener listener = new DismissClickListener();
            // Single button that closes the dialog.
            builder.setPositiveButton(closeText, listener);
            return builder.create();
        }
    }
}
