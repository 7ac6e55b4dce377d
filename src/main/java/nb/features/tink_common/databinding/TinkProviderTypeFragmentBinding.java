package nb.features.tink_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.tink.bindings.ProviderItemBinding;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.nb.R;

/** View binding of layout/tink_provider_type_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class TinkProviderTypeFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View tinkOpenBankingProductTypeErrorView;
    public final View tinkOpenBankingProductTypeContent;
    public final NccActivityIndicator tinkProviderTypeWaitanimation;
    public final TextView tinkOpenBankingProductTypeInfoText;
    public final View tinkOpenBankingAdd;
    public final View tinkOpenBankingManage;
    public final TextView tinkOpenBankingDeclarationText;
    public final ProviderItemBinding tinkOpenBankingFrame;
    public final TextView tinkOpenBankingDeclarationText2;
    public final TextView tinkOpenBankingDeclarationText3;
    public final View tinkOtherProviderAdd;
    public final View tinkOtherProviderManage;
    public final TextView tinkOtherBankingDeclarationText;
    public final ProviderItemBinding tinkOtherBankingFrame;
    public final TextView tinkOtherBankingDeclarationText2;
    public final TextView tinkOtherBankingDeclarationText3;

    public TinkProviderTypeFragmentBinding(LinearLayout rootView, View tinkOpenBankingProductTypeErrorView, View tinkOpenBankingProductTypeContent, NccActivityIndicator tinkProviderTypeWaitanimation, TextView tinkOpenBankingProductTypeInfoText, View tinkOpenBankingAdd, View tinkOpenBankingManage, TextView tinkOpenBankingDeclarationText, ProviderItemBinding tinkOpenBankingFrame, TextView tinkOpenBankingDeclarationText2, TextView tinkOpenBankingDeclarationText3, View tinkOtherProviderAdd, View tinkOtherProviderManage, TextView tinkOtherBankingDeclarationText, ProviderItemBinding tinkOtherBankingFrame, TextView tinkOtherBankingDeclarationText2, TextView tinkOtherBankingDeclarationText3) {
        this.rootView = rootView;
        this.tinkOpenBankingProductTypeErrorView = tinkOpenBankingProductTypeErrorView;
        this.tinkOpenBankingProductTypeContent = tinkOpenBankingProductTypeContent;
        this.tinkProviderTypeWaitanimation = tinkProviderTypeWaitanimation;
        this.tinkOpenBankingProductTypeInfoText = tinkOpenBankingProductTypeInfoText;
        this.tinkOpenBankingAdd = tinkOpenBankingAdd;
        this.tinkOpenBankingManage = tinkOpenBankingManage;
        this.tinkOpenBankingDeclarationText = tinkOpenBankingDeclarationText;
        this.tinkOpenBankingFrame = tinkOpenBankingFrame;
        this.tinkOpenBankingDeclarationText2 = tinkOpenBankingDeclarationText2;
        this.tinkOpenBankingDeclarationText3 = tinkOpenBankingDeclarationText3;
        this.tinkOtherProviderAdd = tinkOtherProviderAdd;
        this.tinkOtherProviderManage = tinkOtherProviderManage;
        this.tinkOtherBankingDeclarationText = tinkOtherBankingDeclarationText;
        this.tinkOtherBankingFrame = tinkOtherBankingFrame;
        this.tinkOtherBankingDeclarationText2 = tinkOtherBankingDeclarationText2;
        this.tinkOtherBankingDeclarationText3 = tinkOtherBankingDeclarationText3;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TinkProviderTypeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TinkProviderTypeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tink_provider_type_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TinkProviderTypeFragmentBinding bind(View rootView) {
        View tinkOpenBankingProductTypeErrorView = ViewBindings.findChildViewById(rootView, R.id.tink_open_banking_product_type_error_view);
        if (tinkOpenBankingProductTypeErrorView == null) {
            throw missing(rootView, R.id.tink_open_banking_product_type_error_view);
        }
        View tinkOpenBankingProductTypeContent = ViewBindings.findChildViewById(rootView, R.id.tink_open_banking_product_type_content);
        if (tinkOpenBankingProductTypeContent == null) {
            throw missing(rootView, R.id.tink_open_banking_product_type_content);
        }
        NccActivityIndicator tinkProviderTypeWaitanimation = ViewBindings.findChildViewById(rootView, R.id.tink_provider_type_waitanimation);
        if (tinkProviderTypeWaitanimation == null) {
            throw missing(rootView, R.id.tink_provider_type_waitanimation);
        }
        TextView tinkOpenBankingProductTypeInfoText = ViewBindings.findChildViewById(rootView, R.id.tink_open_banking_product_type_info_text);
        if (tinkOpenBankingProductTypeInfoText == null) {
            throw missing(rootView, R.id.tink_open_banking_product_type_info_text);
        }
        View tinkOpenBankingAdd = ViewBindings.findChildViewById(rootView, R.id.tink_open_banking_add);
        if (tinkOpenBankingAdd == null) {
            throw missing(rootView, R.id.tink_open_banking_add);
        }
        View tinkOpenBankingManage = ViewBindings.findChildViewById(rootView, R.id.tink_open_banking_manage);
        if (tinkOpenBankingManage == null) {
            throw missing(rootView, R.id.tink_open_banking_manage);
        }
        TextView tinkOpenBankingDeclarationText = ViewBindings.findChildViewById(rootView, R.id.tink_open_banking_declaration_text);
        if (tinkOpenBankingDeclarationText == null) {
            throw missing(rootView, R.id.tink_open_banking_declaration_text);
        }
        View tinkOpenBankingFrameView = ViewBindings.findChildViewById(rootView, R.id.tink_open_banking_frame);
        if (tinkOpenBankingFrameView == null) {
            throw missing(rootView, R.id.tink_open_banking_frame);
        }
        ProviderItemBinding tinkOpenBankingFrame = ProviderItemBinding.bind(tinkOpenBankingFrameView);
        TextView tinkOpenBankingDeclarationText2 = ViewBindings.findChildViewById(rootView, R.id.tink_open_banking_declaration_text2);
        if (tinkOpenBankingDeclarationText2 == null) {
            throw missing(rootView, R.id.tink_open_banking_declaration_text2);
        }
        TextView tinkOpenBankingDeclarationText3 = ViewBindings.findChildViewById(rootView, R.id.tink_open_banking_declaration_text3);
        if (tinkOpenBankingDeclarationText3 == null) {
            throw missing(rootView, R.id.tink_open_banking_declaration_text3);
        }
        View tinkOtherProviderAdd = ViewBindings.findChildViewById(rootView, R.id.tink_other_provider_add);
        if (tinkOtherProviderAdd == null) {
            throw missing(rootView, R.id.tink_other_provider_add);
        }
        View tinkOtherProviderManage = ViewBindings.findChildViewById(rootView, R.id.tink_other_provider_manage);
        if (tinkOtherProviderManage == null) {
            throw missing(rootView, R.id.tink_other_provider_manage);
        }
        TextView tinkOtherBankingDeclarationText = ViewBindings.findChildViewById(rootView, R.id.tink_other_banking_declaration_text);
        if (tinkOtherBankingDeclarationText == null) {
            throw missing(rootView, R.id.tink_other_banking_declaration_text);
        }
        View tinkOtherBankingFrameView = ViewBindings.findChildViewById(rootView, R.id.tink_other_banking_frame);
        if (tinkOtherBankingFrameView == null) {
            throw missing(rootView, R.id.tink_other_banking_frame);
        }
        ProviderItemBinding tinkOtherBankingFrame = ProviderItemBinding.bind(tinkOtherBankingFrameView);
        TextView tinkOtherBankingDeclarationText2 = ViewBindings.findChildViewById(rootView, R.id.tink_other_banking_declaration_text2);
        if (tinkOtherBankingDeclarationText2 == null) {
            throw missing(rootView, R.id.tink_other_banking_declaration_text2);
        }
        TextView tinkOtherBankingDeclarationText3 = ViewBindings.findChildViewById(rootView, R.id.tink_other_banking_declaration_text3);
        if (tinkOtherBankingDeclarationText3 == null) {
            throw missing(rootView, R.id.tink_other_banking_declaration_text3);
        }
        return new TinkProviderTypeFragmentBinding((LinearLayout) rootView, tinkOpenBankingProductTypeErrorView, tinkOpenBankingProductTypeContent, tinkProviderTypeWaitanimation, tinkOpenBankingProductTypeInfoText, tinkOpenBankingAdd, tinkOpenBankingManage, tinkOpenBankingDeclarationText, tinkOpenBankingFrame, tinkOpenBankingDeclarationText2, tinkOpenBankingDeclarationText3, tinkOtherProviderAdd, tinkOtherProviderManage, tinkOtherBankingDeclarationText, tinkOtherBankingFrame, tinkOtherBankingDeclarationText2, tinkOtherBankingDeclarationText3);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
