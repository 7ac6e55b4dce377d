/*
 * Captures sixteen arguments and a default mask for OfferListKt.showOffers and repeats that call
 * when invoked with a Composer. Each field is written once in the constructor and read in invoke
 * in the callee's parameter order. Several names do not match their types, so the values are
 * matched to the callee's parameters by position only.
 */
package app.disturbance;

import java.util.List;

import app.catalog.ProductsPreviewViewModel;
import app.display.Displayable;
import nb.common.config.AppVariant;
import jalnoRex.OfferTracker;
import products.state.FetchFailures;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ListSectionLambda implements Function2 {
    public final List $detailsList;
    public final boolean $canShow;
    public final Displayable $data;
    public final Displayable $details;
    public final Function1 $body;
    public final Function1 $footer;
    public final Function1 $cardFooterAction;
    public final OfferTracker $model;
    public final AppVariant $appVariant;
    /**
     * $isError holds a ProductsViewModel variant rather than a flag; it is the tenth value passed.
     */
    public final ProductsPreviewViewModel $isError;
    public final Function1 $showDialog;
    public final boolean $isLoading;
    public final boolean $isVisible;
    public final Function0 $exploreButton;
    public final Function0 $addAccountButton;
    public final FetchFailures $iebcError;
    public final int $$default;

    /**
     * The changed argument is not stored in any field; only defaults is kept.
     */
    public ListSectionLambda(List detailsList, boolean canShow, Displayable data, Displayable details, Function1 body, Function1 footer, Function1 cardFooterAction, OfferTracker model, AppVariant appVariant, ProductsPreviewViewModel isError, Function1 showDialog, boolean isLoading, boolean isVisible, Function0 exploreButton, Function0 addAccountButton, FetchFailures iebcError, int changed, int defaults) {
        this.$detailsList = detailsList;
        this.$canShow = canShow;
        this.$data = data;
        this.$details = details;
        this.$body = body;
        this.$footer = footer;
        this.$cardFooterAction = cardFooterAction;
        this.$model = model;
        this.$appVariant = appVariant;
        this.$isError = isError;
        this.$showDialog = showDialog;
        this.$isLoading = isLoading;
        this.$isVisible = isVisible;
        this.$exploreButton = exploreButton;
        this.$addAccountButton = addAccountButton;
        this.$iebcError = iebcError;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // The first mask is built from the constant 1, only bit 0, so no per-parameter change bits
        // from the constructor reach showOffers.
        int changedFlags = ComposeUtils.updateChangedFlags(1);
        // defaults is passed as is, as in ContentSectionLambda.
        int defaultFlags = this.$$default;
        Function0 addAccountButton = this.$addAccountButton;
        FetchFailures fetchFailures = this.$iebcError;
        // The 16 parameters take two changed masks (10 per int); the second one is 0.
        OfferListKt.showOffers(this.$detailsList, this.$canShow, this.$data, this.$details, this.$body, this.$footer, this.$cardFooterAction, this.$model, this.$appVariant, this.$isError, this.$showDialog, this.$isLoading, this.$isVisible, this.$exploreButton, addAccountButton, fetchFailures, composer, changedFlags, 0, defaultFlags);
        return Unit.INSTANCE;
    }
}
