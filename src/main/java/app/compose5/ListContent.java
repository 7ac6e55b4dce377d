/*
 * Wraps PhoneNumberScreens.PhoneNumberInputContent as a two-argument function. The constructor
 * captures two lists, a title, a subtitle, an optional icon resource, an expanded flag, a
 * ContactInfoViewModel.UiState, an optional badge, an enabled flag and three callbacks. Each
 * invoke takes a Composer and an Integer and renders the input content with those values. The
 * caller's flags are not used.
 */
package app.compose5;

import java.util.List;

import app.contactinfo.viewmodel.ContactInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ListContent implements Function2 {
    /**
     * All twelve fields are handed unchanged to PhoneNumberInputContent, in the same order as they
     * are declared here.
     */
    public final List items;
    public final List extras;
    public final String title;
    public final String subtitle;
    public final Integer iconRes;
    public final boolean expanded;
    public final ContactInfoViewModel.UiState variant;
    public final Integer badge;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function1 onChange;
    public final Function2 onSubmit;

    /**
     * The trailing int argument is not stored.
     */
    public ListContent(List items, List extras, String title, String subtitle, Integer iconRes, boolean expanded, ContactInfoViewModel.UiState variant, Integer badge, boolean enabled, Function0 onClick, Function1 onChange, Function2 onSubmit, int i) {
        this.items = items;
        this.extras = extras;
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.expanded = expanded;
        this.variant = variant;
        this.badge = badge;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onChange = onChange;
        this.onSubmit = onSubmit;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        int i = 1;
        // The arguments must be a Composer and an Integer; any other type throws
        // ClassCastException, and a null Integer throws NullPointerException on the next line.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).getClass();
        // The caller's flags are ignored: the callee always receives ComposeUtils.updateChangedFlags(1).
        int $changed = i | 1;
        i = ComposeUtils.updateChangedFlags($changed);
        // Only the second-to-last int is computed; the final 0 is passed unchanged.
        PhoneNumberScreens.PhoneNumberInputContent(this.items, this.extras, this.title, this.subtitle, this.iconRes, this.expanded, this.variant, this.badge, this.enabled, this.onClick, this.onChange, this.onSubmit, composer, i, 0);
        return Unit.INSTANCE;
    }
}
