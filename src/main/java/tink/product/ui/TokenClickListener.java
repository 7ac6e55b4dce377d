/*
 * Click handler that passes the product's display number to the summary fragment's share method.
 */
package tink.product.ui;

import android.view.View;

import app.product2.TinkProduct;

public final class TokenClickListener implements View.OnClickListener {
    public final ProductSummaryFragment target;
    public final TinkProduct tokenSource;

    public TokenClickListener(ProductSummaryFragment target, TinkProduct tokenSource) {
        this.target = target;
        this.tokenSource = tokenSource;
    }

    @Override
    public final void onClick(View v) {
        TinkProduct token = this.tokenSource;
        // The number is read on each click, so it is the value the product returns at that moment,
        // not at construction.
        String accountId = token.getDisplayNumber();
        this.target.share(accountId);
    }
}
