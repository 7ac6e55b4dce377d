/*
 * Immutable value for a full-screen loading overlay: a count, whether cancel is shown, and whether
 * loading was cancelled, compared field by field over all three.
 */
package app.appbar;

import app.dialogs.HashCombiner;

public final class FullScreenLoadingState {
    public final boolean isCancelVisible;
    public final boolean loadingCancelled;
    public final int refCount;

    public FullScreenLoadingState() {
        this(0, 7, false);
    }

    /**
     * Mask constructor: bit 1 zeroes the count, bit 2 clears the cancel-visible flag, and
     * loadingCancelled is always false. The no-arg form passes 7, giving (0, false, false).
     */
    public FullScreenLoadingState(int i, int i2, boolean z) {
        i = (i2 & 1) != 0 ? 0 : i;
        z = (i2 & 2) != 0 ? false : z;
        this.refCount = i;
        this.isCancelVisible = z;
        this.loadingCancelled = false;
    }

    /**
     * Sets every field as given; of the constructors here, only this one can produce
     * loadingCancelled true.
     */
    public FullScreenLoadingState(int i, boolean z, boolean z2) {
        this.refCount = i;
        this.isCancelVisible = z;
        this.loadingCancelled = z2;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FullScreenLoadingState)) {
                return false;
            }
            FullScreenLoadingState fullScreenLoadingState = (FullScreenLoadingState) obj;
            if (this.refCount != fullScreenLoadingState.refCount) {
                return false;
            }
            if (this.isCancelVisible != fullScreenLoadingState.isCancelVisible) {
                return false;
            }
            if (this.loadingCancelled != fullScreenLoadingState.loadingCancelled) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Mixes refCount times 31 with isCancelVisible through HashCombiner, then adds the
        // cancelled flag's hash, so all three fields reach the hash.
        return Boolean.hashCode(this.loadingCancelled) + HashCombiner.combineBoolean(Integer.hashCode(this.refCount) * 31, 31, this.isCancelVisible);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FullScreenLoadingState(refCount=");
        sb.append(this.refCount);
        sb.append(", isCancelVisible=");
        sb.append(this.isCancelVisible);
        sb.append(", loadingCancelled=");
        return sb.append(this.loadingCancelled).append(")").toString();
    }
}
