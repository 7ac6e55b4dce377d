/*
 * Checked-change listener for a shared account product row that passes the new checked state to
 * the shared accounts fragment.
 */
package insights2;

import android.widget.CompoundButton;

import app.insights.model.SharedAccountProductViewData;
import insights.DoubleTextHolder;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DoubleTextHolder state;
    public final SharedAccountsFragment owner;
    public final SharedAccountProductViewData item;

    public ToggleCheckedListener(DoubleTextHolder doubleTextHolder, SharedAccountsFragment sharedAccountsFragment, SharedAccountProductViewData sharedAccountProductViewData) {
        this.state = doubleTextHolder;
        this.owner = sharedAccountsFragment;
        this.item = sharedAccountProductViewData;
    }

    /**
     * Changes are passed on only while the holder's isBinding returns true; otherwise they are
     * dropped. When passed on, the product id and the new checked value go to setProductSplit.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DoubleTextHolder doubleTextHolder = this.state;
        SharedAccountsFragment sharedAccountsFragment = this.owner;
        SharedAccountProductViewData sharedAccountProductViewData = this.item;
        if (doubleTextHolder.isBinding()) {
            sharedAccountsFragment.setProductSplit(sharedAccountProductViewData.getProductId(), z);
        }
    }
}
