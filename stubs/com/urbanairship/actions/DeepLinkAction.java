// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. Airship's deep-link
// action: opens the URI it is given.
package com.urbanairship.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.urbanairship.UAirship;

import app.action.Action;
import app.action.ActionArguments;
import app.action.ActionResult;

public class DeepLinkAction extends Action {

    @Override
    public boolean acceptsArguments(ActionArguments arguments) {
        return uriOf(arguments) != null;
    }

    @Override
    public ActionResult perform(ActionArguments arguments) {
        Uri uri = uriOf(arguments);
        if (uri == null) {
            return new ActionResult(null, new IllegalArgumentException("No deep link URI"), 4);
        }
        Context context = UAirship.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setPackage(UAirship.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return new ActionResult(null, e, 4);
        }
        return ActionResult.ofValue(arguments.value);
    }

    /** The argument's text as a URI (a JSON string's quotes dropped), or null when it is empty. */
    private static Uri uriOf(ActionArguments arguments) {
        String text = String.valueOf(arguments.value);
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        text = text.trim();
        if (text.isEmpty() || "null".equals(text)) {
            return null;
        }
        return Uri.parse(text);
    }
}
