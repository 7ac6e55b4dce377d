/*
 * Android service that schedules a background cleanup when it is destroyed, when its task is
 * removed and on logout, and offers a recursive file delete. It binds to no client, and the system
 * does not restart it after killing it. On creation it registers itself with the shared RxBus so
 * that the @Subscribe handler receives LogoutEvent. Each trigger calls trashDownloads, which hands
 * the work to a DelayedTask run on the io scheduler.
 */
package nb.common.networking;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.common.bus.RxBus;
import app.common.bus.Subscribe;
import di.KoinResolverKt;
import app.events.LogoutEvent;
import reactive.Observable;
import app.scheduler.Schedulers;
import app.di4.DelayedTask;

import java.io.File;

public class TrashDownloadsService extends Service {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public RxBus eventBus = KoinResolverKt.get(RxBus.class);

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Checking isRegistered first keeps a repeated onCreate from registering this instance
        // twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        trashDownloads();
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        trashDownloads();
        super.onTaskRemoved(rootIntent);
    }

    @Subscribe
    public void onEvent(LogoutEvent e) {
        trashDownloads();
    }

    /**
     * Runs the cleanup task on the io scheduler.
     */
    public final void trashDownloads() {
        DelayedTask task = new DelayedTask(0, this);
        // The no-argument subscribe() starts the task, discards its result and passes no error
        // handler.
        new Observable(task).subscribeOn(Schedulers.io).subscribe();
    }

    /**
     * Deletes the file; for a directory its contents are deleted first.
     *
     * @param resource aimed to be deleted
     * @return whether accomplished
     */
    public static boolean deleteRecursively(File resource) {
        // Children go first because a directory must be empty before delete can succeed; a null
        // listing skips the loop and leaves the outcome to delete. The first child that fails
        // stops the walk and returns false, which leaves later siblings in place.
        if (resource.isDirectory()) {
            File[] children = resource.listFiles();
            if (children != null) {
                for (File child : children)
                    if ((child != null) && !deleteRecursively(child)) {
                        child.getAbsolutePath();

                        return false;
                    }
            }
        }

        return resource.delete();
    }

}
