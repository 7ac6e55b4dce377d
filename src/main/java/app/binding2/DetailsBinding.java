package app.binding2;

import viewbinding.ViewBinding;

import app.callbacks2.BeneficiaryScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentContainerView;

import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccSeparator;

/**
 * Field order differs from constructor order, so argument positions must be matched against the
 * assignments, not the declarations.
 */
public final class DetailsBinding implements ViewBinding {
    public final BeneficiaryScreen extraView;
    public final NccDoubleTextItem feeItem;
    public final NccDoubleTextItem finalItem;
    public final NccDoubleTextItem summaryItem;
    public final NccDoubleTextItem totalItem;
    public final FragmentContainerView bottomFragment;
    public final FragmentContainerView footerFragment;
    public final FragmentContainerView middleFragment;
    public final FragmentContainerView topFragment;
    public final NccSeparator separator;
    public final ScrollView scrollView;
    public final LinearLayout contentLayout;
    public final FrameLayout root, container;
    public final NccError errorView;

    /**
     * The tenth argument becomes summaryItem and the thirteenth becomes bottomFragment. Mixing up
     * the FragmentContainerView or NccDoubleTextItem arguments compiles without error but binds
     * the wrong views.
     */
    public DetailsBinding(FrameLayout frameLayout, NccDoubleTextItem totalItem, NccDoubleTextItem feeItem, NccSeparator separator, ScrollView scrollView, FrameLayout container, NccError errorView, LinearLayout contentLayout, FragmentContainerView topFragment, NccDoubleTextItem nccDoubleTextItem, FragmentContainerView middleFragment, BeneficiaryScreen extraView, FragmentContainerView fragmentContainerView, FragmentContainerView footerFragment, NccDoubleTextItem finalItem) {
        this.root = frameLayout;

        this.totalItem = totalItem;
        this.feeItem = feeItem;
        this.separator = separator;
        this.scrollView = scrollView;

        this.container = container;
        this.errorView = errorView;
        this.contentLayout = contentLayout;

        this.topFragment = topFragment;
        this.summaryItem = nccDoubleTextItem;
        this.middleFragment = middleFragment;
        this.extraView = extraView;
        this.bottomFragment = fragmentContainerView;
        this.footerFragment = footerFragment;
        this.finalItem = finalItem;
    }

    @Override public final View getRoot() {
        return this.root;
    }
}
