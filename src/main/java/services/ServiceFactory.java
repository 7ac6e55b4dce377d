package services;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import F8.a_2;

/**
 * Each method builds one service from a Context, as a Completable (F8.a_2) that runs it; only
 * createSession takes the fragment manager to show it in and returns a plain Object.
 */
public interface ServiceFactory {

    a_2 createAnalytics(Context context);

    a_2 createServiceForUrl(Context context, String url);

    a_2 createCache(Context context);

    a_2 createLoginService(Context context);

    a_2 createNetwork(Context context);

    Object createSession(FragmentManager owner);

    a_2 createStorage(Context context);
}
