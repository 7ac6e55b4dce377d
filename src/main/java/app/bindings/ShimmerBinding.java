package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.ShimmerAnimation;

/** View binding of layout/shimmer_bindings.xml, written by hand (no view-binding generator runs in this build). */
public final class ShimmerBinding implements ViewBinding {
    private final CardView rootView;
    public final View accountAvailableBalance;
    public final View accountTitle;
    public final View cardAvailable;
    public final View cardBalance;
    public final View cardImage;
    public final View cardSubtitle;
    public final View cardTitle;
    public final View custodyAvailable;
    public final View custodyBalance;
    public final View custodySubtitle;
    public final View custodyTitle;
    public final View loanAvailable;
    public final View loanBalance;
    public final View loanImage;
    public final View loanTitle;
    public final View shimmerAccountLayout;
    public final View shimmerCardLayout;
    public final View shimmerCustodyLayout;
    public final ShimmerAnimation shimmerLayout;
    public final View shimmerLoanLayout;

    public ShimmerBinding(CardView rootView, View accountAvailableBalance, View accountTitle, View cardAvailable, View cardBalance, View cardImage, View cardSubtitle, View cardTitle, View custodyAvailable, View custodyBalance, View custodySubtitle, View custodyTitle, View loanAvailable, View loanBalance, View loanImage, View loanTitle, View shimmerAccountLayout, View shimmerCardLayout, View shimmerCustodyLayout, ShimmerAnimation shimmerLayout, View shimmerLoanLayout) {
        this.rootView = rootView;
        this.accountAvailableBalance = accountAvailableBalance;
        this.accountTitle = accountTitle;
        this.cardAvailable = cardAvailable;
        this.cardBalance = cardBalance;
        this.cardImage = cardImage;
        this.cardSubtitle = cardSubtitle;
        this.cardTitle = cardTitle;
        this.custodyAvailable = custodyAvailable;
        this.custodyBalance = custodyBalance;
        this.custodySubtitle = custodySubtitle;
        this.custodyTitle = custodyTitle;
        this.loanAvailable = loanAvailable;
        this.loanBalance = loanBalance;
        this.loanImage = loanImage;
        this.loanTitle = loanTitle;
        this.shimmerAccountLayout = shimmerAccountLayout;
        this.shimmerCardLayout = shimmerCardLayout;
        this.shimmerCustodyLayout = shimmerCustodyLayout;
        this.shimmerLayout = shimmerLayout;
        this.shimmerLoanLayout = shimmerLoanLayout;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static ShimmerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shimmer_bindings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ShimmerBinding bind(View rootView) {
        View accountAvailableBalance = ViewBindings.findChildViewById(rootView, R.id.account_available_balance);
        if (accountAvailableBalance == null) {
            throw missing(rootView, R.id.account_available_balance);
        }
        View accountTitle = ViewBindings.findChildViewById(rootView, R.id.account_title);
        if (accountTitle == null) {
            throw missing(rootView, R.id.account_title);
        }
        View cardAvailable = ViewBindings.findChildViewById(rootView, R.id.card_available);
        if (cardAvailable == null) {
            throw missing(rootView, R.id.card_available);
        }
        View cardBalance = ViewBindings.findChildViewById(rootView, R.id.card_balance);
        if (cardBalance == null) {
            throw missing(rootView, R.id.card_balance);
        }
        View cardImage = ViewBindings.findChildViewById(rootView, R.id.card_image);
        if (cardImage == null) {
            throw missing(rootView, R.id.card_image);
        }
        View cardSubtitle = ViewBindings.findChildViewById(rootView, R.id.card_subtitle);
        if (cardSubtitle == null) {
            throw missing(rootView, R.id.card_subtitle);
        }
        View cardTitle = ViewBindings.findChildViewById(rootView, R.id.card_title);
        if (cardTitle == null) {
            throw missing(rootView, R.id.card_title);
        }
        View custodyAvailable = ViewBindings.findChildViewById(rootView, R.id.custody_available);
        if (custodyAvailable == null) {
            throw missing(rootView, R.id.custody_available);
        }
        View custodyBalance = ViewBindings.findChildViewById(rootView, R.id.custody_balance);
        if (custodyBalance == null) {
            throw missing(rootView, R.id.custody_balance);
        }
        View custodySubtitle = ViewBindings.findChildViewById(rootView, R.id.custody_subtitle);
        if (custodySubtitle == null) {
            throw missing(rootView, R.id.custody_subtitle);
        }
        View custodyTitle = ViewBindings.findChildViewById(rootView, R.id.custody_title);
        if (custodyTitle == null) {
            throw missing(rootView, R.id.custody_title);
        }
        View loanAvailable = ViewBindings.findChildViewById(rootView, R.id.loan_available);
        if (loanAvailable == null) {
            throw missing(rootView, R.id.loan_available);
        }
        View loanBalance = ViewBindings.findChildViewById(rootView, R.id.loan_balance);
        if (loanBalance == null) {
            throw missing(rootView, R.id.loan_balance);
        }
        View loanImage = ViewBindings.findChildViewById(rootView, R.id.loan_image);
        if (loanImage == null) {
            throw missing(rootView, R.id.loan_image);
        }
        View loanTitle = ViewBindings.findChildViewById(rootView, R.id.loan_title);
        if (loanTitle == null) {
            throw missing(rootView, R.id.loan_title);
        }
        View shimmerAccountLayout = ViewBindings.findChildViewById(rootView, R.id.shimmer_account_layout);
        if (shimmerAccountLayout == null) {
            throw missing(rootView, R.id.shimmer_account_layout);
        }
        View shimmerCardLayout = ViewBindings.findChildViewById(rootView, R.id.shimmer_card_layout);
        if (shimmerCardLayout == null) {
            throw missing(rootView, R.id.shimmer_card_layout);
        }
        View shimmerCustodyLayout = ViewBindings.findChildViewById(rootView, R.id.shimmer_custody_layout);
        if (shimmerCustodyLayout == null) {
            throw missing(rootView, R.id.shimmer_custody_layout);
        }
        ShimmerAnimation shimmerLayout = ViewBindings.findChildViewById(rootView, R.id.shimmer_layout);
        if (shimmerLayout == null) {
            throw missing(rootView, R.id.shimmer_layout);
        }
        View shimmerLoanLayout = ViewBindings.findChildViewById(rootView, R.id.shimmer_loan_layout);
        if (shimmerLoanLayout == null) {
            throw missing(rootView, R.id.shimmer_loan_layout);
        }
        return new ShimmerBinding((CardView) rootView, accountAvailableBalance, accountTitle, cardAvailable, cardBalance, cardImage, cardSubtitle, cardTitle, custodyAvailable, custodyBalance, custodySubtitle, custodyTitle, loanAvailable, loanBalance, loanImage, loanTitle, shimmerAccountLayout, shimmerCardLayout, shimmerCustodyLayout, shimmerLayout, shimmerLoanLayout);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
