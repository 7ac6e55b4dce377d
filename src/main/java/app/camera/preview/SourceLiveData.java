/*
 * A MutableLiveData whose getValue reads through to the current source, returning null while no
 * source is set.
 */
package app.camera.preview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class SourceLiveData<T> extends MutableLiveData<T> {
    public LiveData<T> source;

    @Override
    public final T getValue() {
        LiveData<T> current = this.source;
        return current == null ? null : current.getValue();
    }
}
