/*
 * Innermost composable lambda of the product list chain. It turns the collected offers State into
 * a list of selected ids, reads a bundle flag and the variant flag, and builds four remembered
 * callbacks. It then checks the write permission for the list variant and passes all of this to
 * the fragment's renderProducts. It also wraps a ProductListContentLambda, fed the header, banner
 * and product state, as the composable slot. Reading filterState here ties recomposition of this
 * lambda to new offers emissions.
 */
package app.overview;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.State;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.actions.ActionCallback;
import app.welleza.summary.FragmentActionCallback;
import app.mellenix.ui.ViewActionLambda;
import app.payment.list.PaymentActionFunction;
import app.products2.ProductListTinkData;
import app.products2.UserPermissionsConfig;
import products.state.FetchFailures;
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse;

import android.os.BaseBundle;

public final class ProductListScreenLambda implements Function2 {
    /**
     * Holds the State itself rather than a value; getValue() must yield an Iterable of kotlin
     * Pair, or the casts in invoke throw ClassCastException.
     */
    public final State filterState;
    /**
     * Holds the FetchFailures value; it goes to renderProducts just before the composable slot.
     */
    public final FetchFailures contentSlot;
    public final boolean showBanner;
    public final BaseProductListFragment viewModel;
    public final List<GetProductsBySubCategoryUseCaseResponse> items;
    public final ProductListTinkData productState;
    public final boolean showHeader;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        boolean showPaymentModule = false;
        Composer composer = (Composer) obj;
        // The whole body is skipped via skipToGroupEnd() only when the low two bits of the flags
        // equal 2 and getSkipping() is true.
        if (((((Number) obj2).intValue() & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Reading getValue() during composition subscribes this scope to the State.
        Iterable iterable = (Iterable) filterState.getValue();
        // Maps each pair to its second element, so [(a, 7), (b, 9)] becomes [7, 9].
        // collectionSizeOrDefault sizes the list to the collection size, or 10 when the iterable
        // is not a Collection. An empty State gives an empty list.
        ArrayList selectedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Object item : iterable) {
            selectedIds.add(((Pair) item).getSecond());
        }
        BaseProductListFragment viewModel = this.viewModel;
        // Without arguments the flag stays false. Otherwise the bundle's
        // mmf_force_show_secondary_label boolean decides, defaulting to false when absent.
        BaseBundle args = viewModel.getArguments();
        if (args != null) {
            if (args.getBoolean("mmf_force_show_secondary_label", false)) {
                showPaymentModule = true;
            }
        }
        // Read on every composition rather than remembered, so a changed variant is picked up on
        // the next pass.
        boolean isVariantEnabled = viewModel.isVariantEnabled();
        // Each of the four callbacks is rebuilt and stored with updateRememberedValue() only when
        // changedInstance(viewModel) is true or rememberedValue() returns
        // Composer.Companion.getEmpty(). Otherwise the object it returns is reused.
        composer.startReplaceGroup(5004770);
        // changedInstance compares the fragment reference with the one recorded last time, so
        // passing a different fragment object rebuilds all four callbacks.
        boolean invalid = composer.changedInstance(viewModel);
        Object value = composer.rememberedValue();
        if (invalid || value == Composer.Companion.getEmpty()) {
            value = new ViewActionLambda(7, viewModel);
            composer.updateRememberedValue(value);
        }

        final Function1 onAction = (Function1) value;

        // Every startReplaceGroup(5004770) must be closed by one endReplaceGroup() before the next
        // one opens. Keep this pairing when editing the callback list.
        composer.endReplaceGroup();
        composer.startReplaceGroup(5004770);
        boolean invalid2 = composer.changedInstance(viewModel);
        Object value2 = composer.rememberedValue();
        if (invalid2 || value2 == Composer.Companion.getEmpty()) {
            value2 = new PaymentActionFunction(4, viewModel);
            composer.updateRememberedValue(value2);
        }
        final Function2 content = (Function2) value2;
        composer.endReplaceGroup();
        composer.startReplaceGroup(5004770);
        boolean invalid3 = composer.changedInstance(viewModel);
        Object value3 = composer.rememberedValue();
        if (invalid3 || value3 == Composer.Companion.getEmpty()) {
            value3 = new FragmentActionCallback(10, viewModel);
            composer.updateRememberedValue(value3);
        }
        final Function1 dispatchAction = (Function1) value3;
        composer.endReplaceGroup();
        composer.startReplaceGroup(5004770);
        boolean invalid4 = composer.changedInstance(viewModel);
        Object value4 = composer.rememberedValue();
        if (invalid4 || value4 == Composer.Companion.getEmpty()) {
            value4 = new ActionCallback(17, viewModel);
            composer.updateRememberedValue(value4);
        }
        final Function0 viewAction = (Function0) value4;

        composer.endReplaceGroup();
        // Looked up from the presenter on every composition; getVariant().index() selects which
        // permission applies.
        UserPermissionsConfig config = viewModel.getPresenter().getPermissionsConfig();
        // the required write permission depends on the list variant; other variants are always
        // permitted
        boolean permitted = true;
        switch (config.getVariant().index()) {

            // Variant index 0 needs ACCOUNTS_WRITE, so a user without it gets permitted set to
            // false.
            case 0:
                permitted =
                        config.getUserAuthorisationPermissions().hasPermission(
                                permissions.UserAuthorisationPermissions.PermissionType.ACCOUNTS_WRITE);
                break;
            // Variant index 3 checks PRODUCT_ORIGINATIONS_WRITE instead.
            case 3:
                permitted =
                        config.getUserAuthorisationPermissions().hasPermission(
                                permissions.UserAuthorisationPermissions.PermissionType.PRODUCT_ORIGINATIONS_WRITE);
                break;
            default:
                break;
        }

        // showHeader fills the slot's showSecondary and showBanner fills its showBadge.
        // rememberComposableLambda keeps one instance per call site and refreshes these captures
        // on each pass.
        ComposableLambda productListContent = ComposableLambdaKt.rememberComposableLambda(1432547319, true,
                new ProductListContentLambda(this.showHeader, this.showBanner, this.productState, this.viewModel), composer, 54);

        // Arguments are positional: selectedIds fourth, the bundle flag fifth and isVariantEnabled
        // sixth, then the four callbacks, permitted, contentSlot and the slot lambda; both
        // trailing ints are 0.
        viewModel.renderProducts(this.items, this.productState, this.showHeader,
                selectedIds, showPaymentModule, isVariantEnabled, onAction, content, dispatchAction, viewAction,
                permitted, this.contentSlot, (Function2) productListContent, composer, 0, 0);
        return Unit.INSTANCE;
    }

    /**
     * Constructor order: z is showHeader and z2 is showBanner, with the State and the
     * FetchFailures value between them.
     */
    public ProductListScreenLambda(BaseProductListFragment baseProductListFragment,
                                   List<GetProductsBySubCategoryUseCaseResponse> list,
                                   ProductListTinkData productListTinkData,
                                   boolean z,
                                   State filterState,
                                   FetchFailures contentSlot,
                                   boolean z2) {
        super();
        this.viewModel = baseProductListFragment;
        this.items = list;
        this.productState = productListTinkData;
        this.showHeader = z;
        this.filterState = filterState;
        this.contentSlot = contentSlot;
        this.showBanner = z2;
    }
}
