package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import android.widget.TextView;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccStatus;
import com.cydalia.ncc.NccInputField;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/quicktransfer_bottom_sheet_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class TransferBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final RecyclerView accountsList;
    public final NccInputField amountInput;
    public final View bottomInfo;
    public final View confirmButton;
    public final View containerLayout;
    public final View freeWithdrawalInfoText;
    public final View fromAccount;
    public final View loadingScreen;
    public final View quicktransferError;
    public final View selectionToAccountTitle;
    public final View toAccount;

    public TransferBinding(NestedScrollView rootView, RecyclerView accountsList, NccInputField amountInput, View bottomInfo, View confirmButton, View containerLayout, View freeWithdrawalInfoText, View fromAccount, View loadingScreen, View quicktransferError, View selectionToAccountTitle, View toAccount) {
        this.rootView = rootView;
        this.accountsList = accountsList;
        this.amountInput = amountInput;
        this.bottomInfo = bottomInfo;
        this.confirmButton = confirmButton;
        this.containerLayout = containerLayout;
        this.freeWithdrawalInfoText = freeWithdrawalInfoText;
        this.fromAccount = fromAccount;
        this.loadingScreen = loadingScreen;
        this.quicktransferError = quicktransferError;
        this.selectionToAccountTitle = selectionToAccountTitle;
        this.toAccount = toAccount;
    }

    /** The LCE container (id container) that switches between loading, content and error. */
    public LceContainerLayout getLceContainer() {
        return (LceContainerLayout) containerLayout;
    }

    /** The error view shown in the container's error state. */
    public NccError getErrorView() {
        return (NccError) quicktransferError;
    }

    /** The from-account row (id from_account). */
    public NccDoubleTextItem getFromAccountItem() {
        return (NccDoubleTextItem) fromAccount;
    }

    /** The to-account row (id to_account). */
    public NccDoubleTextItem getToAccountItem() {
        return (NccDoubleTextItem) toAccount;
    }

    /** The status banner under the form (id bottom_info), e.g. the free withdrawals left. */
    public NccStatus getStatusBanner() {
        return (NccStatus) bottomInfo;
    }

    /** The plain free-withdrawal text (id free_withdrawal_info_text). */
    public TextView getFreeWithdrawalText() {
        return (TextView) freeWithdrawalInfoText;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static TransferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quicktransfer_bottom_sheet_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TransferBinding bind(View rootView) {
        RecyclerView accountsList = ViewBindings.findChildViewById(rootView, R.id.accounts_list);
        if (accountsList == null) {
            throw missing(rootView, R.id.accounts_list);
        }
        NccInputField amountInput = ViewBindings.findChildViewById(rootView, R.id.amount_input);
        if (amountInput == null) {
            throw missing(rootView, R.id.amount_input);
        }
        View bottomInfo = ViewBindings.findChildViewById(rootView, R.id.bottom_info);
        if (bottomInfo == null) {
            throw missing(rootView, R.id.bottom_info);
        }
        View confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
        if (confirmButton == null) {
            throw missing(rootView, R.id.confirm_button);
        }
        View containerLayout = ViewBindings.findChildViewById(rootView, R.id.container_layout);
        if (containerLayout == null) {
            throw missing(rootView, R.id.container_layout);
        }
        View freeWithdrawalInfoText = ViewBindings.findChildViewById(rootView, R.id.free_withdrawal_info_text);
        if (freeWithdrawalInfoText == null) {
            throw missing(rootView, R.id.free_withdrawal_info_text);
        }
        View fromAccount = ViewBindings.findChildViewById(rootView, R.id.from_account);
        if (fromAccount == null) {
            throw missing(rootView, R.id.from_account);
        }
        View loadingScreen = ViewBindings.findChildViewById(rootView, R.id.loading_screen);
        if (loadingScreen == null) {
            throw missing(rootView, R.id.loading_screen);
        }
        View quicktransferError = ViewBindings.findChildViewById(rootView, R.id.quicktransfer_error);
        if (quicktransferError == null) {
            throw missing(rootView, R.id.quicktransfer_error);
        }
        View selectionToAccountTitle = ViewBindings.findChildViewById(rootView, R.id.selection_to_account_title);
        if (selectionToAccountTitle == null) {
            throw missing(rootView, R.id.selection_to_account_title);
        }
        View toAccount = ViewBindings.findChildViewById(rootView, R.id.to_account);
        if (toAccount == null) {
            throw missing(rootView, R.id.to_account);
        }
        return new TransferBinding((NestedScrollView) rootView, accountsList, amountInput, bottomInfo, confirmButton, containerLayout, freeWithdrawalInfoText, fromAccount, loadingScreen, quicktransferError, selectionToAccountTitle, toAccount);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
