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
    public final androidx.constraintlayout.widget.ConstraintLayout balanceContainer;
    public final android.widget.ImageView btnCopy;
    public final android.widget.LinearLayout debtCollectionWarning;
    public final android.widget.TextView leftBalance;
    public final android.widget.LinearLayout leftBalanceContainer;
    public final android.widget.TextView leftLegend;
    public final android.widget.TextView number;
    public final android.widget.LinearLayout numberContainer;
    public final android.widget.TextView numberDesc;
    public final androidx.constraintlayout.widget.ConstraintLayout numberFrame;
    public final android.widget.TextView rightBalance;
    public final android.widget.LinearLayout rightBalanceContainer;
    public final android.widget.TextView rightLegend;

    public AccountBalanceBinding(ConstraintLayout rootView, androidx.constraintlayout.widget.ConstraintLayout balanceContainer, android.widget.ImageView btnCopy, android.widget.LinearLayout debtCollectionWarning, android.widget.TextView leftBalance, android.widget.LinearLayout leftBalanceContainer, android.widget.TextView leftLegend, android.widget.TextView number, android.widget.LinearLayout numberContainer, android.widget.TextView numberDesc, androidx.constraintlayout.widget.ConstraintLayout numberFrame, android.widget.TextView rightBalance, android.widget.LinearLayout rightBalanceContainer, android.widget.TextView rightLegend) {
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
        androidx.constraintlayout.widget.ConstraintLayout balanceContainer = ViewBindings.findChildViewById(rootView, R.id.balance_container);
        if (balanceContainer == null) {
            throw missing(rootView, R.id.balance_container);
        }
        android.widget.ImageView btnCopy = ViewBindings.findChildViewById(rootView, R.id.btn_copy);
        if (btnCopy == null) {
            throw missing(rootView, R.id.btn_copy);
        }
        android.widget.LinearLayout debtCollectionWarning = ViewBindings.findChildViewById(rootView, R.id.debt_collection_warning);
        if (debtCollectionWarning == null) {
            throw missing(rootView, R.id.debt_collection_warning);
        }
        android.widget.TextView leftBalance = ViewBindings.findChildViewById(rootView, R.id.left_balance);
        if (leftBalance == null) {
            throw missing(rootView, R.id.left_balance);
        }
        android.widget.LinearLayout leftBalanceContainer = ViewBindings.findChildViewById(rootView, R.id.left_balance_container);
        if (leftBalanceContainer == null) {
            throw missing(rootView, R.id.left_balance_container);
        }
        android.widget.TextView leftLegend = ViewBindings.findChildViewById(rootView, R.id.left_legend);
        if (leftLegend == null) {
            throw missing(rootView, R.id.left_legend);
        }
        android.widget.TextView number = ViewBindings.findChildViewById(rootView, R.id.number);
        if (number == null) {
            throw missing(rootView, R.id.number);
        }
        android.widget.LinearLayout numberContainer = ViewBindings.findChildViewById(rootView, R.id.number_container);
        if (numberContainer == null) {
            throw missing(rootView, R.id.number_container);
        }
        android.widget.TextView numberDesc = ViewBindings.findChildViewById(rootView, R.id.number_desc);
        if (numberDesc == null) {
            throw missing(rootView, R.id.number_desc);
        }
        androidx.constraintlayout.widget.ConstraintLayout numberFrame = ViewBindings.findChildViewById(rootView, R.id.number_frame);
        if (numberFrame == null) {
            throw missing(rootView, R.id.number_frame);
        }
        android.widget.TextView rightBalance = ViewBindings.findChildViewById(rootView, R.id.right_balance);
        if (rightBalance == null) {
            throw missing(rootView, R.id.right_balance);
        }
        android.widget.LinearLayout rightBalanceContainer = ViewBindings.findChildViewById(rootView, R.id.right_balance_container);
        if (rightBalanceContainer == null) {
            throw missing(rootView, R.id.right_balance_container);
        }
        android.widget.TextView rightLegend = ViewBindings.findChildViewById(rootView, R.id.right_legend);
        if (rightLegend == null) {
            throw missing(rootView, R.id.right_legend);
        }
        return new AccountBalanceBinding((ConstraintLayout) rootView, balanceContainer, btnCopy, debtCollectionWarning, leftBalance, leftBalanceContainer, leftLegend, number, numberContainer, numberDesc, numberFrame, rightBalance, rightBalanceContainer, rightLegend);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
