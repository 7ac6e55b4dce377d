package scheduler;

import hooks.SchedulerHooks;
import savings.MainLooperHandler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

import android.os.Looper;

import java.util.Objects;

public final class Schedulers {
    public static final Scheduler MAIN_SCHEDULER;

    /**
     * Holds the default scheduler, which is created the first time this class is initialized.
     */
    public static final class MainHolder {
        public static final Scheduler instance;

        static {
            Looper mainLooper = Looper.getMainLooper();
            Scheduler scheduler = Schedulers.MAIN_SCHEDULER;
            // RxAndroid's handler scheduler on the main looper (the pom serves it); every message is
            // asynchronous.
            instance = AndroidSchedulers.from(mainLooper, true);
        }
    }

    // An installed hook may replace the default main-thread scheduler.
    static {
        Scheduler result;
        SchedulerCallable schedulerCallable = new SchedulerCallable();
        MainLooperHandler handler = SchedulerHooks.mainThreadInitHook;
        // With no hook installed, the default is used, and a null default is rethrown through
        // W8.e_2.f (RxJava's ExceptionHelper.wrapOrThrow).
        if (handler == null) {
            try {
                result = MainHolder.instance;
                Objects.requireNonNull(result, "Scheduler Callable returned null");
            } catch (Throwable e) {
                throw W8.e_2.f(e);
            }
        } else {
            Object created;
            try {
                created = handler.apply(schedulerCallable);
            } catch (Throwable e) {
                throw W8.e_2.f(e);
            }
            // The hook's result is cast unchecked, so a non-Scheduler fails here with
            // ClassCastException.
            result = (Scheduler) created;
        }
        Scheduler result2 = result;
        MAIN_SCHEDULER = result2;
    }

    /**
     * The static block never checks a hook's result for null, so a null result only fails here.
     */
    public static Scheduler mainScheduler() {
        Scheduler scheduler = MAIN_SCHEDULER;
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }
}
