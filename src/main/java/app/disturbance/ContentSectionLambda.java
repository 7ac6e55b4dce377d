/*
 * Stores eighteen arguments plus a change mask and a default mask, and when invoked with a
 * Composer passes them all to OfferListKt.showLoanOffers. The constructor and invoke share one
 * fixed positional order: each field is written once and read back in that order, so the object is
 * an unchanging snapshot of one call. Several field names do not match their types; the values are
 * forwarded by position, not by meaning.
 */
package app.disturbance;

import java.util.List;

import app.catalog.ProductsViewModel;
import app.display.Displayable;
import nb.common.config.AppVariant;
import jalnoRex.OfferTracker;
import products.state.FetchFailures;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ContentSectionLambda implements Function2 {
    public final List $details;
    public final boolean $canShow;
    public final Displayable $data;
    public final Function1 $body;
    public final Function1 $footer;
    public final Function1 $cardFooterAction;
    public final OfferTracker $model;
    public final AppVariant $appVariant;
    public final Function1 $showDialog;
    /**
     * $onClick and $onDismiss hold booleans, not callbacks, and $isError below holds a
     * ProductsViewModel; each is used only by its position in the showLoanOffers call.
     */
    public final boolean $onClick;
    public final boolean $onDismiss;
    public final boolean $isLoading;
    public final boolean $isVisible;
    public final ProductsViewModel $isError;
    public final boolean $onVisible;
    public final Function0 $exploreButton;
    public final Function0 $addAccountButton;
    public final FetchFailures $iebcError;
    /**
     * With ten parameters per changed int, $$changed can only describe details through onClick;
     * the eight from onDismiss through iebcError fall in the second mask, which invoke passes as
     * 0.
     */
    public final int $$changed;
    public final int $$default;

    public ContentSectionLambda(List details, boolean canShow, Displayable data, Function1 body, Function1 footer, Function1 cardFooterAction, OfferTracker model, AppVariant appVariant, Function1 showDialog, boolean onClick, boolean onDismiss, boolean isLoading, boolean isVisible, ProductsViewModel isError, boolean onVisible, Function0 exploreButton, Function0 addAccountButton, FetchFailures iebcError, int changed, int defaults) {
        this.$details = details;
        this.$canShow = canShow;
        this.$data = data;
        this.$body = body;
        this.$footer = footer;
        this.$cardFooterAction = cardFooterAction;
        this.$model = model;
        this.$appVariant = appVariant;
        this.$showDialog = showDialog;
        this.$onClick = onClick;
        this.$onDismiss = onDismiss;
        this.$isLoading = isLoading;
        this.$isVisible = isVisible;
        this.$isError = isError;
        this.$onVisible = onVisible;
        this.$exploreButton = exploreButton;
        this.$addAccountButton = addAccountButton;
        this.$iebcError = iebcError;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // changedObject is never read, so the mask a caller passes to invoke does not reach
        // showLoanOffers.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // Only changed goes through ComposeUtils.updateChangedFlags here, with bit 0
        // set first; the default mask is passed as is.
        int changedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        int defaultFlags = this.$$default;
        Function0 addAccountButton = this.$addAccountButton;
        FetchFailures fetchFailures = this.$iebcError;
        // A new parameter must go into the constructor, the field list and this call at the same
        // position, or neighbouring booleans shift silently. The 18 parameters take two changed
        // masks (10 per int); the second one is 0.
        OfferListKt.showLoanOffers(this.$details, this.$canShow, this.$data, this.$body, this.$footer, this.$cardFooterAction, this.$model, this.$appVariant, this.$showDialog, this.$onClick, this.$onDismiss, this.$isLoading, this.$isVisible, this.$isError, this.$onVisible, this.$exploreButton, addAccountButton, fetchFailures, composer, changedFlags, 0, defaultFlags);
        return Unit.INSTANCE;
    }
}
