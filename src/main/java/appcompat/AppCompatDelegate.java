/*
 * Abstract base for a delegate: subclasses implement the content, menu, lifecycle and title
 * methods, while the static fields are shared by every delegate. A serial executor runs queued
 * tasks one at a time, each on a fresh thread. Static fields cache locale settings and the
 * auto-store opt-in read from AppLocalesMetadataHolderService meta-data. A lock-guarded collection
 * of weak references tracks active delegates, and removeActivityDelegate prunes from it a given
 * delegate and any that have been collected.
 */
package appcompat;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.LocaleList;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppLocalesMetadataHolderService;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public abstract class AppCompatDelegate {
    /**
     * Shared by all delegates: tasks run one after another, and ThreadExecutor starts each one on
     * its own new thread.
     */
    public static final DelegateExecutor sExecutor = new DelegateExecutor(new ThreadExecutor());
    public static int defaultLocaleNightMode = -100;
    public static v2.f_2 sCurrentLocales = null;
    public static v2.f_2 sRequestedLocales = null;
    /**
     * Null until isAutoStoreLocalesOptedIn has read the meta-data; after that it caches the result
     * for later calls.
     */
    public static Boolean sAutoStoreLocales = null;
    public static boolean sClearLocalesOnStart = false;
    /**
     * Holds weak references, so this collection does not keep delegates alive; it is guarded by
     * sActiveDelegatesLock.
     */
    public static final l0.b_2<WeakReference<AppCompatDelegate>> sActiveDelegates = new l0.b_2<>(0);
    public static final Object sActiveDelegatesLock = new Object();
    public static final Object sStorageLock = new Object();

    // Runs the queued tasks one after another on the wrapped executor
    public static final class DelegateExecutor implements Executor {
        /**
         * The task now running, or null once the queue has drained, in which case the next execute
         * must start work itself.
         */
        public Runnable activeRunnable;
        public final ArrayDeque tasks = new ArrayDeque<>();
        public final ThreadExecutor executor;
        public final Object lock = new Object();

        public DelegateExecutor(ThreadExecutor executor) {
            this.executor = executor;
        }

        /**
         * Takes the next queued task and hands it to the wrapped executor. With an empty queue,
         * activeRunnable becomes null, which marks the executor idle.
         */
        public final void scheduleNext() {
            synchronized (this.lock) {
                Runnable runnable = (Runnable) this.tasks.poll();
                this.activeRunnable = runnable;
                if (runnable != null) {
                    this.executor.execute(runnable);
                }
            }
        }

        /**
         * Each task is queued wrapped, together with this executor, in a c0.q_2. Work starts right
         * away only when nothing is active: with two quick calls, the first starts at once and the
         * second stays queued until scheduleNext runs again. Java monitors are reentrant, so
         * calling scheduleNext while holding the lock is allowed.
         */
        @Override
        public final void execute(Runnable runnable) {
            synchronized (this.lock) {
                this.tasks.add(new c0.q_2(4, this, runnable));
                if (this.activeRunnable == null) {
                    scheduleNext();
                }
            }
        }
    }

    public static final class LocaleListCompatApi24 {
        public static LocaleList forLanguageTags(String str) {
            return LocaleList.forLanguageTags(str);
        }
    }

    /**
     * Takes the LocaleManager as a plain Object and casts it inside each method.
     */
    public static final class LocaleManagerApi33 {
        public static LocaleList getApplicationLocales(Object obj) {
            return ((LocaleManager) obj).getApplicationLocales();
        }

        public static void setApplicationLocales(Object obj, LocaleList localeList) {
            ((LocaleManager) obj).setApplicationLocales(localeList);
        }
    }

    /**
     * There is no pooling: every runnable gets a new thread.
     */
    public static final class ThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            new Thread(runnable).start();
        }
    }

    public abstract void addContentView(View view, ViewGroup.LayoutParams layoutParams);

    public abstract boolean applyDayNight();

    public abstract void destroy();

    public abstract <T extends View> T findViewById(int id);

    public abstract MenuInflater getMenuInflater();

    /**
     * Subclasses that have no themed context inherit this null result.
     */
    public Context getThemedContext() {
        return null;
    }

    public abstract void invalidateOptionsMenu();

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void postCreate();

    public abstract void preCreate();

    public abstract boolean requestFeature(int featureId);

    public abstract void setContentView(int layoutResId);

    public abstract void setContentView(View view);

    public abstract void setContentView(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void setTitle(CharSequence charSequence);

    /**
     * Reads the boolean autoStoreLocales from the meta-data of AppLocalesMetadataHolderService
     * once and caches it. A missing key yields false, and a service that cannot be found also
     * yields false. Later calls return the cached value without asking PackageManager again.
     */
    public static boolean isAutoStoreLocalesOptedIn(Context context) {
        if (sAutoStoreLocales == null) {
            try {
                int serviceFlag = AppLocalesMetadataHolderService.a;
                // 0x80 requests the service's meta-data
                int flags = AppLocalesMetadataHolderService.a_2.a() | 0x80;
                BaseBundle metaData = context.getPackageManager().getServiceInfo(new ComponentName(context, AppLocalesMetadataHolderService.class), flags).metaData;
                if (metaData != null) {
                    sAutoStoreLocales = Boolean.valueOf(metaData.getBoolean("autoStoreLocales"));
                }
            } catch (PackageManager.NameNotFoundException unused) {
                sAutoStoreLocales = Boolean.FALSE;
            }
        }
        return sAutoStoreLocales.booleanValue();
    }

    /**
     * While holding the lock, walks every stored reference and removes both the one that points to
     * the given delegate and any whose referent has been collected.
     */
    public static void removeActivityDelegate(AppCompatDelegateImpl appCompatDelegateImpl) {
        synchronized (sActiveDelegatesLock) {
            l0.b_2<WeakReference<AppCompatDelegate>> activeDelegates = sActiveDelegates;
            l0.f_2 iterator = activeDelegates.new a_2();
            while (iterator.hasNext()) {
                AppCompatDelegate appCompatDelegate = (AppCompatDelegate) ((WeakReference) iterator.next()).get();
                // A null referent means the delegate has been garbage collected, so its entry is
                // stale.
                if (appCompatDelegate == appCompatDelegateImpl || appCompatDelegate == null) {
                    iterator.remove();
                }
            }
        }
    }
}
