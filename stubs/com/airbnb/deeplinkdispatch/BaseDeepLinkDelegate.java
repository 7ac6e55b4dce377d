package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Android part of DeepLinkDispatch (com.airbnb:deeplinkdispatch, an aar no
 * registry here serves; its -base jar with BaseRegistry is on the classpath). Matches the intent's
 * URI against the registries in order and starts what the first matching entry names: its activity
 * class, or the Intent its static method returns. As the library does, the target gets the source
 * intent's extras, the template's path parameters and the URI's query parameters as strings, the URI
 * as {@link DeepLink#URI}, {@link DeepLink#IS_DEEP_LINK} and the referrer.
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
        String uriString = data.toString();
        DeepLinkUri uri = DeepLinkUri.parse(uriString);
        if (uri == null) {
            return false;
        }
        for (BaseRegistry registry : registries) {
            DeepLinkEntry entry = registry.idxMatch(uri);
            if (entry == null) {
                continue;
            }
            Map<String, String> parameterMap = new HashMap<>(entry.getParameters(uri));
            for (String name : uri.queryParameterNames()) {
                for (String value : uri.queryParameterValues(name)) {
                    parameterMap.put(name, value);
                }
            }
            parameterMap.put(DeepLink.URI, uriString);
            Bundle parameters = sourceIntent.getExtras() != null ? new Bundle(sourceIntent.getExtras()) : new Bundle();
            for (Map.Entry<String, String> parameter : parameterMap.entrySet()) {
                parameters.putString(parameter.getKey(), parameter.getValue());
            }
            Intent target;
            if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                target = new Intent(activity, entry.getActivityClass());
            } else {
                try {
                    Method method;
                    try {
                        method = entry.getActivityClass().getMethod(entry.getMethod(), Context.class);
                        target = (Intent) method.invoke(null, activity);
                    } catch (NoSuchMethodException e) {
                        method = entry.getActivityClass().getMethod(entry.getMethod(), Context.class, Bundle.class);
                        target = (Intent) method.invoke(null, activity, parameters);
                    }
                } catch (ReflectiveOperationException e) {
                    return false;
                }
            }
            if (target == null) {
                return false;
            }
            if (target.getAction() == null) {
                target.setAction(sourceIntent.getAction());
            }
            if (target.getData() == null) {
                target.setData(data);
            }
            target.putExtras(parameters);
            target.putExtra(DeepLink.IS_DEEP_LINK, true);
            target.putExtra(DeepLink.REFERRER_URI, data);
            if (activity.getCallingActivity() != null) {
                target.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }
            activity.startActivity(target);
            return true;
        }
        return false;
    }
}
