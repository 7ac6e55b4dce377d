/*
 * Holds one set of arguments for OfferListKt.showSubCategory and repeats that call each time it is
 * invoked as a Function2 with a Composer. The constructor copies every argument into a final
 * field, and invoke reads them back in the same order and passes them on, followed by the composer
 * and the two stored masks. Nothing changes after construction, so repeated invocations make the
 * same call apart from the composer passed in.
 */
package app.disturbance;

import app.display.Displayable;
import app.payments.accounts.ProductSubCategory;
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class AccountsSectionLambda implements Function2 {
    /**
     * $viewModel is passed first; it and the eight fields after it keep the constructor's order,
     * which is also the parameter order of showSubCategory, so a change in one place must be
     * copied to the others.
     */
    public final GetProductsBySubCategoryUseCaseResponse $viewModel;
    public final ProductSubCategory $currentCategory;
    public final boolean $showHomeLoans;
    public final boolean $showExplore;
    public final Function1 $showActions;
    public final Displayable $details;
    public final boolean $showAddBanks;
    public final Function0 $showIndividualExploreButton;
    public final Function0 $showEmptyPlaceHolder;
    /**
     * $$changed and $$default are int bitmasks; $$default reaches the callee exactly as the
     * constructor got it.
     */
    public final int $$changed;
    public final int $$default;

    public AccountsSectionLambda(GetProductsBySubCategoryUseCaseResponse viewModel, ProductSubCategory currentCategory, boolean showHomeLoans, boolean showExplore, Function1 showActions, Displayable details, boolean showAddBanks, Function0 showIndividualExploreButton, Function0 showEmptyPlaceHolder, int changed, int defaults) {
        this.$viewModel = viewModel;
        this.$currentCategory = currentCategory;
        this.$showHomeLoans = showHomeLoans;
        this.$showExplore = showExplore;
        this.$showActions = showActions;
        this.$details = details;
        this.$showAddBanks = showAddBanks;
        this.$showIndividualExploreButton = showIndividualExploreButton;
        this.$showEmptyPlaceHolder = showEmptyPlaceHolder;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // Bit 0 is forced on in the stored mask before it goes through ComposeUtils.updateChangedFlags. defaults is
        // passed unchanged.
        int changedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        GetProductsBySubCategoryUseCaseResponse viewModel = this.$viewModel;
        Function0 showEmptyPlaceHolder = this.$showEmptyPlaceHolder;
        int defaults = this.$$default;
        OfferListKt.showSubCategory(viewModel, this.$currentCategory, this.$showHomeLoans, this.$showExplore, this.$showActions, this.$details, this.$showAddBanks, this.$showIndividualExploreButton, showEmptyPlaceHolder, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
