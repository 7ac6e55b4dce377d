/*
 * View binding for the investment totals header. inflate creates the layout unattached and checks
 * four child ids in order: market value, title, total profit and profit title. When all are found,
 * it wraps them with the ConstraintLayout root. The first missing id stops the chain and is named
 * in a NullPointerException.
 */
package app.tink.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import faq.model.common.uitoolkit.widget.BalanceView;
import nb.features.tink_common.R;
import androidx.viewbinding.ViewBinding;

public final class TotalsHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BalanceView marketValue;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalProfit;

  @NonNull
  public final TextView totalProfitTitle;

  public TotalsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BalanceView marketValue, @NonNull TextView title, @NonNull TextView totalProfit,
      @NonNull TextView totalProfitTitle) {
    this.rootView = rootView;
    this.marketValue = marketValue;
    this.title = title;
    this.totalProfit = totalProfit;
    this.totalProfitTitle = totalProfitTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing false keeps the header unattached; the parent only supplies layout params, and the
    // caller adds the view.
    View root = inflater.inflate(R.layout.tink_investment_thc, parent, false);
    // viewId is overwritten before each check. For example, with market_value and title present
    // but total_profit absent, it ends as R.id.total_profit, which the exception then names.
    int viewId = R.id.market_value;
    BalanceView marketValue = (BalanceView) E3.ViewFinder.findChild(root, viewId);
    if(marketValue != null) {
      viewId = R.id.title;
      TextView title = (TextView) E3.ViewFinder.findChild(root, viewId);
      if(title != null) {
        viewId = R.id.total_profit;
        TextView totalProfit = (TextView) E3.ViewFinder.findChild(root, viewId);
        if(totalProfit != null) {
          viewId = R.id.total_profit_title;
          TextView totalProfitTitle = (TextView) E3.ViewFinder.findChild(root, viewId);
          if(totalProfitTitle != null) {
            // The cast requires the layout's top element to be a ConstraintLayout.
            return new TotalsHeaderBinding((ConstraintLayout) root, marketValue, title, totalProfit, totalProfitTitle);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
  }
}
