package app.mvp.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state of a view driven by a cached presenter: the view's own state together with the id
 * under which its presenter is kept in {@link PresenterCache}.
 */
public final class PresenterSavedState implements Parcelable {

    public static final Parcelable.Creator<PresenterSavedState> CREATOR = new Parcelable.ClassLoaderCreator<PresenterSavedState>() {
        @Override
        public PresenterSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new PresenterSavedState(in, loader);
        }

        @Override
        public PresenterSavedState createFromParcel(Parcel in) {
            return new PresenterSavedState(in, null);
        }

        @Override
        public PresenterSavedState[] newArray(int size) {
            return new PresenterSavedState[size];
        }
    };

    /** The view's own saved state. */
    public final Parcelable superState;

    /** Id of the presenter in {@link PresenterCache}. */
    public String presenterId;

    public PresenterSavedState(Parcelable superState) {
        this.superState = superState;
    }

    private PresenterSavedState(Parcel in, ClassLoader loader) {
        superState = in.readParcelable(loader != null ? loader : getClass().getClassLoader());
        presenterId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
        out.writeString(presenterId);
    }
}
