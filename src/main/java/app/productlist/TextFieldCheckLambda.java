/*
 * Restart block for productItemWithBadge. The constructor captures eleven call arguments, the
 * badge content lambda, two changed masks and a defaults mask. Invoke casts the second argument to
 * Integer as a check only, rebuilds both changed masks, and replays the call into the supplied
 * Composer. Argument order in the replayed call follows constructor order, not field declaration
 * order.
 */
package app.productlist;

import java.math.BigDecimal;

import app.payments.accounts.Product;
import kotlin.Unit;
import androidx.compose.runtime.internal.ComposableLambda;

public final class TextFieldCheckLambda implements kotlin.jvm.functions.Function2 {
    public final ComposableLambda content;
    public final androidx.compose.ui.Modifier OnTextChange;

    public final String WhenPressed;

    public final int changed;
    public final String badgeText;

    public final boolean selected;

    /**
     * Second changed mask, used for parameters that do not fit in the first mask's bits.
     */
    public final int changed1;

    public final Product product;

    public final boolean expanded;
    public final boolean checked;

    /**
     * First String argument of the call, passed right after the product.
     */
    public final String onValueChanged;

    public final BigDecimal amount;
    public final String secondaryLabel;
    public final boolean enabled;
    /**
     * Default-argument mask, passed last and unmodified so parameters that took defaults keep
     * them.
     */
    public final int defaults;

    public TextFieldCheckLambda(Product product, String str, BigDecimal bigDecimal, String str2, String str3, androidx.compose.ui.Modifier modifier, boolean z, boolean z2, boolean z3, boolean z4, String str4, ComposableLambda composableLambda, int i, int i2, int i3) {
        this.product = product;
        this.onValueChanged = str;
        this.amount = bigDecimal;
        this.WhenPressed = str2;
        this.secondaryLabel = str3;
        this.OnTextChange = modifier;
        this.enabled = z;
        this.selected = z2;
        this.expanded = z3;
        this.checked = z4;
        this.badgeText = str4;
        this.content = composableLambda;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The second mask goes through updateChangedFlags without ORing in 1, because only the
        // first mask carries the force bit.
        int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ComposableLambda composableLambda = this.content;
        int i = this.defaults;
        // ComposableLambda is cast to Function2, the type productItemWithBadge takes for its
        // content slot; WhenPressed and secondaryLabel fill the fourth and fifth places.
        ProductListItemsKt.productItemWithBadge(this.product, this.onValueChanged, this.amount, this.WhenPressed, this.secondaryLabel, this.OnTextChange, this.enabled, this.selected, this.expanded, this.checked, this.badgeText, (kotlin.jvm.functions.Function2) composableLambda, composer, updateChangedFlags, updateChangedFlags2, i);
        return Unit.INSTANCE;
    }
}
