/*
 * Immutable app-bar home-button state: an optional navigation target, an icon color attribute, an
 * icon color, a flag enabling the click callback and a clicked flag. Equality compares the target
 * by reference and the rest by value. The hash uses the same fields, so equal states always hash
 * alike.
 */
package app.appbar;

import com.cydalia.ncc.R;

import app.dialogs.HashCombiner;

public final class HomeActionState {
    public final boolean clicked;
    public final boolean enableClickCallback;
    public final NavigationTarget homeAction;
    public final int iconColor;
    public final int iconColorAttr;

    public HomeActionState() {
        // Mask 31 sets all five bits, so every field takes its default: no target,
        // R.attr.ncc_appBarIcon as the attribute, color 0, both flags false.
        this(null, 0, 0, false, false, 31);
    }

    /**
     * Takes every field as given, with no defaults; copy builds its result through this one.
     */
    public HomeActionState(NavigationTarget errorNotifier, int i, int i2, boolean z, boolean z2) {
        this.homeAction = errorNotifier;
        this.iconColorAttr = i;
        this.iconColor = i2;
        this.enableClickCallback = z;
        this.clicked = z2;
    }

    /**
     * Each set bit of i3 replaces one argument with its default, bit 1 for the target through bit
     * 16 for clicked; e.g. i3 = 2 keeps all arguments except the attribute, which becomes
     * R.attr.ncc_appBarIcon.
     */
    public HomeActionState(NavigationTarget errorNotifier, int i, int i2, boolean z, boolean z2, int i3) {
        errorNotifier = (i3 & 1) != 0 ? null : errorNotifier;
        i = (i3 & 2) != 0 ? R.attr.ncc_appBarIcon : i;
        i2 = (i3 & 4) != 0 ? 0 : i2;
        z = (i3 & 8) != 0 ? false : z;
        z2 = (i3 & 16) != 0 ? false : z2;
        this.homeAction = errorNotifier;
        this.iconColorAttr = i;
        this.iconColor = i2;
        this.enableClickCallback = z;
        this.clicked = z2;
    }

    // Copies the state; a set bit in mask keeps the current value of the matching field.
    public static HomeActionState copy(HomeActionState state, boolean clicked, int mask) {
        // Clear bits give null, 0 or the clicked argument instead, while iconColorAttr and
        // enableClickCallback are always carried over. E.g. mask 21 keeps target, color and
        // clicked, ignoring the argument; mask 1 gives color 0 and clicked from the argument.
        NavigationTarget homeAction = (mask & 1) != 0 ? state.homeAction : null;
        int iconColorAttr = state.iconColorAttr;
        int iconColor = (mask & 4) != 0 ? state.iconColor : 0;
        boolean enableClickCallback = state.enableClickCallback;
        boolean newClicked = (mask & 16) != 0 ? state.clicked : clicked;
        return new HomeActionState(homeAction, iconColorAttr, iconColor, enableClickCallback, newClicked);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof HomeActionState)) {
                return false;
            }
            HomeActionState homeActionState = (HomeActionState) obj;
            if (this.homeAction != homeActionState.homeAction) {
                return false;
            }
            if (this.iconColorAttr != homeActionState.iconColorAttr) {
                return false;
            }
            if (this.iconColor != homeActionState.iconColor) {
                return false;
            }
            if (this.enableClickCallback != homeActionState.enableClickCallback) {
                return false;
            }
            if (this.clicked != homeActionState.clicked) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        NavigationTarget errorNotifier = this.homeAction;
        // Folds the target (0 when null), attribute and color with multiplier 31, then mixes in
        // the callback flag through HashCombiner and adds the clicked flag's hash.
        return Boolean.hashCode(this.clicked) + HashCombiner.combineBoolean((this.iconColor + (this.iconColorAttr + (errorNotifier == null ? 0 : errorNotifier.hashCode()) * 31) * 31) * 31, 31, this.enableClickCallback);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HomeActionState(homeAction=");
        sb.append(this.homeAction);
        sb.append(", iconColorAttr=");
        sb.append(this.iconColorAttr);
        sb.append(", iconColor=");
        sb.append(this.iconColor);
        sb.append(", enableClickCallback=");
        sb.append(this.enableClickCallback);
        sb.append(", clicked=");
        return sb.append(this.clicked).append(")").toString();
    }
}
