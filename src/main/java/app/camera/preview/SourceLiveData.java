package app.camera.preview;

import androidx.lifecycle.D_2;
import androidx.lifecycle.H_2;

public final class SourceLiveData<T> extends H_2<T> {
    public D_2<T> source;

    /**
     * Returns the current source's value, or null when no source is set.
     */
    @Override
    public final T d() {
        D_2<T> current = this.source;
        return current == null ? null : current.d();
    }
}
