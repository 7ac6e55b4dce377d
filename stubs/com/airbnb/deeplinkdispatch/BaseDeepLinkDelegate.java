package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Android part of DeepLinkDispatch (com.airbnb:deeplinkdispatch, an aar no
 * registry here serves; its -base jar with BaseRegistry is on the classpath). Matches the intent's
 * URI against the registries in order and starts what the first matching entry names: its activity
 * class, or the Intent its static method returns. The URI's parameters go into the extras.
 */
public class BaseDeepLinkDelegate {

    protected final List<? extends BaseRegistry> registries;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this.registries = registries;
    }

    /** Starts the target of the first entry that matches the intent's URI; false when nothing matches. */
    public boolean dispatchFrom(Activity activity, Intent sourceIntent) {
        Uri data = sourceIntent == null ? null : sourceIntent.getData();
        if (data == null) {
            return false;
        }
        DeepLinkUri uri = DeepLinkUri.parse(data.toString());
        if (uri == null) {
            return false;
        }
        for (BaseRegistry registry : registries) {
            DeepLinkEntry entry = registry.idxMatch(uri);
            if (entry == null) {
                continue;
            }
            Bundle parameters = new Bundle();
            for (Map.Entry<String, String> parameter : entry.getParameters(uri).entrySet()) {
                parameters.putString(parameter.getKey(), parameter.getValue());
            }
            Intent target;
            if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                target = new Intent(activity, entry.getActivityClass());
            } else {
                try {
                    Method method = entry.getActivityClass().getMethod(entry.getMethod(), android.content.Context.class);
                    target = (Intent) method.invoke(null, activity);
                } catch (ReflectiveOperationException e) {
                    return false;
                }
            }
            if (target == null) {
                return false;
            }
            target.setData(data);
            target.putExtras(parameters);
            activity.startActivity(target);
            return true;
        }
        return false;
    }
}
