package app.account;

import android.os.Parcel;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleSource;
import java.util.Collection;
import java.util.Iterator;

/**
 * Helpers left by inlined Kotlin/RxJava calls: a source moved onto a scheduler with observeOn (the
 * source is passed twice, as receiver and as the value checked for null, the tag naming the checked
 * expression), and a collection written to a Parcel as its size followed by its items.
 */
public final class RxHelpers {

    private RxHelpers() {
    }

    /** source.observeOn(scheduler) */
    public static <T> S8.w_2<T> observeOn(SingleSource<T> source, Object checked, Scheduler scheduler) {
        return observeOn(source, checked, scheduler, "observeOn(...)");
    }

    /** source.observeOn(scheduler); the source must not be null, tag names it in the error. */
    public static <T> S8.w_2<T> observeOn(SingleSource<T> source, Object checked, Scheduler scheduler, String tag) {
        if (checked == null) {
            throw new NullPointerException(tag + " must not be null");
        }
        return new S8.w_2<>(source, scheduler);
    }

    public static <T> S8.w_2<T> createZip(SingleSource<T> source, Object checked, Scheduler scheduler) {
        return observeOn(source, checked, scheduler);
    }

    public static <T> S8.w_2<T> createZipWithTag(SingleSource<T> source, Object checked, Scheduler scheduler, String tag) {
        return observeOn(source, checked, scheduler, tag);
    }

    public static <T> S8.w_2<T> observeOnChecked(SingleSource<T> source, Object checked, Scheduler scheduler, String tag) {
        return observeOn(source, checked, scheduler, tag);
    }

    public static <T> S8.w_2<T> observeOnScheduler(SingleSource<T> source, Object checked, Scheduler scheduler) {
        return observeOn(source, checked, scheduler);
    }

    public static <T> S8.w_2<T> applySchedulers(SingleSource<T> source, Object checked, Scheduler scheduler) {
        return observeOn(source, checked, scheduler);
    }

    public static <T> S8.w_2<T> applyDefaultSchedulers(SingleSource<T> source, Object checked, Scheduler scheduler, String tag) {
        return observeOn(source, checked, scheduler, tag);
    }

    /** Writes the collection's size to dest and returns an iterator over its items, for the caller to write. */
    public static <T> Iterator<T> writeSizeAndIterate(Collection<? extends T> items, Parcel dest) {
        dest.writeInt(items.size());
        @SuppressWarnings("unchecked")
        Iterator<T> iterator = (Iterator<T>) items.iterator();
        return iterator;
    }
}
