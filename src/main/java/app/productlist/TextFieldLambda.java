/*
 * Restart block for productItem. It stores a product, two labels, an amount, a modifier, three
 * flags, a change callback, a content lambda, a trailing string and three masks, and replays
 * productItem with them when Compose invokes it. The fields are declared after invoke.
 */
package app.productlist;

import java.math.BigDecimal;

import app.payments.accounts.Product;
import kotlin.Unit;
import androidx.compose.runtime.internal.ComposableLambda;

public final class TextFieldLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Trailing String argument (the constructor's str4), distinct from the Modifier field
     * onTextChange, which differs only in case.
     */
    public final String OnTextChange;

    public TextFieldLambda(Product product, String str, BigDecimal bigDecimal, String str2, String str3, androidx.compose.ui.Modifier modifier, boolean z, boolean z2, boolean z3, kotlin.jvm.functions.Function1 function1, ComposableLambda composableLambda, String str4, int i, int i2, int i3) {
        this.OnTextChange = str4;
        this.product = product;
        this.onValueChanged = str;
        this.WhenPressed = bigDecimal;
        this.label = str2;
        this.secondaryLabel = str3;
        this.onTextChange = modifier;
        this.enabled = z;
        this.selected = z2;
        this.expanded = z3;
        this.onChange = function1;
        this.content = composableLambda;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first changed mask gets the force bit 1; the second is rebuilt without it.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // WhenPressed is the BigDecimal amount and goes third; OnTextChange goes last before the
        // Composer, and content is cast to Function2 for the content slot.
        ProductListItemsKt.productItem(this.product, this.onValueChanged, this.WhenPressed, this.label, this.secondaryLabel, this.onTextChange, this.enabled, this.selected, this.expanded, this.onChange, (kotlin.jvm.functions.Function2) this.content, this.OnTextChange, composer, updateChangedFlags, updateChangedFlags2, this.defaults);
        return Unit.INSTANCE;
    }

    public final Product product;

    public final String onValueChanged;

    public final int changed;
    public final int defaults;
    public final boolean selected;
    public final boolean enabled;
    public final boolean expanded;

    public final kotlin.jvm.functions.Function1 onChange;
    /**
     * Content lambda, kept as ComposableLambda and cast to Function2 only at the call.
     */
    public final ComposableLambda content;

    public final androidx.compose.ui.Modifier onTextChange;

    public final int changed1;

    public final String label;

    public final BigDecimal WhenPressed;

    public final String secondaryLabel;
}
