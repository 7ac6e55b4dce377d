/*
 * Immutable value of four inset sizes that is compared, hashed and printed by all four fields.
 */
package app.ui.util;

public final class SafeAreaInsets {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * Arguments come in left, top, right, bottom order, not in the field declaration order.
     */
    public SafeAreaInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SafeAreaInsets)) {
                return false;
            }
            SafeAreaInsets safeAreaInsets = (SafeAreaInsets) other;
            if (this.left != safeAreaInsets.left || this.top != safeAreaInsets.top || this.right != safeAreaInsets.right || this.bottom != safeAreaInsets.bottom) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds left, top, right and bottom with multiplier 31. For insets (1,2,3,4) it gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        return (((((Integer.hashCode(this.left) * 31) + Integer.hashCode(this.top)) * 31) + Integer.hashCode(this.right)) * 31) + Integer.hashCode(this.bottom);
    }

    @Override
    public final String toString() {
        return "SafeAreaInsets(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
