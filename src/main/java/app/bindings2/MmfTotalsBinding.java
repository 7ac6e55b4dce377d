/*
 * Inflates the mmf_totals layout without attaching it to parent and checks that four child views
 * exist. It keeps only the LinearLayout root, the home BalanceView and the totals TextView. The
 * lookups run in a fixed order and each one overwrites viewId, so the first missing view is the
 * one named in the thrown exception.
 */
package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import faq.model.common.uitoolkit.widget.BalanceView;
import nb.features.products_common.R;

public final class MmfTotalsBinding implements ViewBinding {

    public final LinearLayout root;

    public final BalanceView homeBalance;

    public final TextView totalsLabel;

    public static MmfTotalsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.mmf_totals, parent, false);
        // Both foreign-balance views must be present for inflate to succeed, yet neither is stored
        // in the binding; a layout without them still makes inflate throw.
        int viewId = R.id.first_foreign_balance;
        BalanceView balanceView = ViewBindings.findChildViewById(rootView, viewId);
        if (balanceView != null) {
            viewId = R.id.home_balance;
            BalanceView balanceView1 = ViewBindings.findChildViewById(rootView, viewId);
            if (balanceView1 != null) {
                viewId = R.id.second_foreign_balance;
                BalanceView balanceView2 = ViewBindings.findChildViewById(rootView, viewId);
                if (balanceView2 != null) {
                    viewId = R.id.totals_label;
                    TextView textView = ViewBindings.findChildViewById(rootView, viewId);
                    if (textView != null) {
                        return new MmfTotalsBinding((LinearLayout) rootView, balanceView1, textView);
                    }
                }
            }
        }
        // Reached when any lookup returns null, with viewId still holding that lookup's id. For
        // example, if first_foreign_balance is found but home_balance is absent, the message names
        // home_balance.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public MmfTotalsBinding(LinearLayout root, BalanceView homeBalance, TextView totalsLabel) {
        this.root = root;
        this.homeBalance = homeBalance;
        this.totalsLabel = totalsLabel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
