package app.overview;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.e_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.actions.ScreenActionCallback;
import app.disturbance.ProductListSections;
import app.products2.ProductListTinkData;
import app.ui.callbacks.DispatchAction;
import compose.theme.Dimens;

/**
 * Builds the accounts section of the product list. Its two callbacks are created once and then
 * reused while viewModel is unchanged.
 */
public final class ProductListContentLambda implements Function2 {
    public final BaseProductListFragment viewModel;
    public final boolean showSecondary;
    public final boolean showBadge;
    public final ProductListTinkData productState;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is skipped via skipToGroupEnd() only when the low two bits of the flags equal 2
        // and getSkipping() is true.
        if (((((Number) obj2).intValue() & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        Modifier modifier = e_2.e(Modifier.Companion, Dimens.getDefaultSpacing());
        boolean z = true;
        // The group flag is false when the state is null, when groupedDataList is null, or when
        // that list is empty.
        if (this.productState == null) {
            z = false;
        } else {
            Collection arrayList = this.productState.getGroupedDataList();
            z = arrayList != null && !arrayList.isEmpty();
        }
        BaseProductListFragment viewModel = this.viewModel;
        boolean isVariantEnabled = viewModel.isVariantEnabled();
        // A new DispatchAction is built and stored with updateRememberedValue() only when
        // changedInstance(viewModel) is true or rememberedValue() returns the empty marker.
        // Otherwise the object it returns is used.
        composer.startReplaceGroup(5004770);
        boolean invalid = composer.changedInstance(viewModel);
        Object value = composer.rememberedValue();
        if ((invalid) || value == Composer.Companion.getEmpty()) {
            value = new DispatchAction(15, viewModel);
            composer.updateRememberedValue(value);
        }

        // Each startReplaceGroup(5004770) is closed by one endReplaceGroup() before the next one
        // opens. Keep them paired when adding or removing callbacks.
        composer.endReplaceGroup();
        composer.startReplaceGroup(5004770);
        boolean invalid2 = composer.changedInstance(viewModel);
        Object value2 = composer.rememberedValue();
        if ((invalid2) || value2 == Composer.Companion.getEmpty()) {
            value2 = new ScreenActionCallback(13, viewModel);
            composer.updateRememberedValue(value2);
        }
        composer.endReplaceGroup();
        // showSecondary and showBadge come from the constructor's first two flags.
        // ProductListScreenLambda fills these from showHeader and showBanner.
        ProductListSections.accountsSection(modifier, this.showSecondary, this.showBadge, z, isVariantEnabled, (Function0) value, (Function0) value2, composer, 0, 0);
        return Unit.INSTANCE;
    }

    public ProductListContentLambda(boolean z, boolean z2, ProductListTinkData productListTinkData, BaseProductListFragment baseProductListFragment) {
        super();
        this.showSecondary = z;
        this.showBadge = z2;
        this.productState = productListTinkData;
        this.viewModel = baseProductListFragment;
    }
}
