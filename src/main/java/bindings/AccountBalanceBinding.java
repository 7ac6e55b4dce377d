package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/account_balance_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountBalanceBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View balanceContainer;
    public final View btnCopy;
    public final View debtCollectionWarning;
    public final View leftBalance;
    public final View leftBalanceContainer;
    public final View leftLegend;
    public final View number;
    public final View numberContainer;
    public final View numberDesc;
    public final View numberFrame;
    public final View rightBalance;
    public final View rightBalanceContainer;
    public final View rightLegend;

    public AccountBalanceBinding(ConstraintLayout rootView, View balanceContainer, View btnCopy, View debtCollectionWarning, View leftBalance, View leftBalanceContainer, View leftLegend, View number, View numberContainer, View numberDesc, View numberFrame, View rightBalance, View rightBalanceContainer, View rightLegend) {
        this.rootView = rootView;
        this.balanceContainer = balanceContainer;
        this.btnCopy = btnCopy;
        this.debtCollectionWarning = debtCollectionWarning;
        this.leftBalance = leftBalance;
        this.leftBalanceContainer = leftBalanceContainer;
        this.leftLegend = leftLegend;
        this.number = number;
        this.numberContainer = numberContainer;
        this.numberDesc = numberDesc;
        this.numberFrame = numberFrame;
        this.rightBalance = rightBalance;
        this.rightBalanceContainer = rightBalanceContainer;
        this.rightLegend = rightLegend;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AccountBalanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountBalanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_balance_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AccountBalanceBinding bind(View rootView) {
        View balanceContainer = ViewBindings.findChildViewById(rootView, R.id.balance_container);
        if (balanceContainer == null) {
            throw missing(rootView, R.id.balance_container);
        }
        View btnCopy = ViewBindings.findChildViewById(rootView, R.id.btn_copy);
        if (btnCopy == null) {
            throw missing(rootView, R.id.btn_copy);
        }
        View debtCollectionWarning = ViewBindings.findChildViewById(rootView, R.id.debt_collection_warning);
        if (debtCollectionWarning == null) {
            throw missing(rootView, R.id.debt_collection_warning);
        }
        View leftBalance = ViewBindings.findChildViewById(rootView, R.id.left_balance);
        if (leftBalance == null) {
            throw missing(rootView, R.id.left_balance);
        }
        View leftBalanceContainer = ViewBindings.findChildViewById(rootView, R.id.left_balance_container);
        if (leftBalanceContainer == null) {
            throw missing(rootView, R.id.left_balance_container);
        }
        View leftLegend = ViewBindings.findChildViewById(rootView, R.id.left_legend);
        if (leftLegend == null) {
            throw missing(rootView, R.id.left_legend);
        }
        View number = ViewBindings.findChildViewById(rootView, R.id.number);
        if (number == null) {
            throw missing(rootView, R.id.number);
        }
        View numberContainer = ViewBindings.findChildViewById(rootView, R.id.number_container);
        if (numberContainer == null) {
            throw missing(rootView, R.id.number_container);
        }
        View numberDesc = ViewBindings.findChildViewById(rootView, R.id.number_desc);
        if (numberDesc == null) {
            throw missing(rootView, R.id.number_desc);
        }
        View numberFrame = ViewBindings.findChildViewById(rootView, R.id.number_frame);
        if (numberFrame == null) {
            throw missing(rootView, R.id.number_frame);
        }
        View rightBalance = ViewBindings.findChildViewById(rootView, R.id.right_balance);
        if (rightBalance == null) {
            throw missing(rootView, R.id.right_balance);
        }
        View rightBalanceContainer = ViewBindings.findChildViewById(rootView, R.id.right_balance_container);
        if (rightBalanceContainer == null) {
            throw missing(rootView, R.id.right_balance_container);
        }
        View rightLegend = ViewBindings.findChildViewById(rootView, R.id.right_legend);
        if (rightLegend == null) {
            throw missing(rootView, R.id.right_legend);
        }
        return new AccountBalanceBinding((ConstraintLayout) rootView, balanceContainer, btnCopy, debtCollectionWarning, leftBalance, leftBalanceContainer, leftLegend, number, numberContainer, numberDesc, numberFrame, rightBalance, rightBalanceContainer, rightLegend);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
