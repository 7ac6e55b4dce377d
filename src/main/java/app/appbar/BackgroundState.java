/*
 * Immutable value holding an enabled flag, a background color and an image background, with
 * equality, hashing and text built from all three fields.
 */
package app.appbar;


public final class BackgroundState {
    public final int backgroundColor;
    public final boolean enabled;
    public final int imageBackground;

    public BackgroundState() {
        this(0, 0, 7, false);
    }

    /**
     * Bits of i4 pick defaults: bit 1 forces enabled false, bit 2 zeroes the color, bit 4 zeroes
     * the image. The no-arg form passes 7, so every field takes its default.
     */
    public BackgroundState(int i2, int i3, int i4, boolean z) {
        z = (i4 & 1) != 0 ? false : z;
        i2 = (i4 & 2) != 0 ? 0 : i2;
        i3 = (i4 & 4) != 0 ? 0 : i3;
        this.enabled = z;
        this.backgroundColor = i2;
        this.imageBackground = i3;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof BackgroundState)) {
                return false;
            }
            BackgroundState backgroundState = (BackgroundState) obj;
            if (this.enabled != backgroundState.enabled) {
                return false;
            }
            if (this.backgroundColor != backgroundState.backgroundColor) {
                return false;
            }
            if (this.imageBackground != backgroundState.imageBackground) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Folds enabled, color and image in that order with multiplier 31; e.g. enabled true (hash
        // 1231), color 0, image 0 gives (0 + 1231*31)*31 + 0 = 1182991.
        return Integer.hashCode(this.imageBackground) + (this.backgroundColor + Boolean.hashCode(this.enabled) * 31) * 31;
    }

    public final String toString() {
        return new StringBuilder("BackgroundState(enabled=").append(this.enabled).append(", backgroundColor=").append(this.backgroundColor)
                .append(", imageBackground=").append(this.imageBackground).append(")").toString();
    }
}
