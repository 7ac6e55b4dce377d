/*
 * Groups the views of a screen with two balance blocks, each made of a header, title, BalanceView
 * and round button, under an LceContainerLayout root that getRoot returns; only the primary block
 * has a subtitle. The object only stores the references the caller passes in and does no lookup of
 * its own.
 */
package app.binding2;

import viewbinding.ViewBinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydalia.ncc.NccHeader;
import com.cydalia.ncc.NccRoundButton;

import faq.model.common.uitoolkit.widget.BalanceView;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

public final class BalanceBinding implements ViewBinding {
    public final NccRoundButton primaryButton;
    public final BalanceView primaryBalance;
    public final NccHeader primaryHeader;
    public final TextView primarySubtitle;
    public final TextView primaryTitle;
    public final NccRoundButton secondaryButton;
    public final BalanceView secondaryBalance;
    public final NccHeader secondaryHeader;
    public final TextView secondaryTitle;
    public final ScrollView scrollView;
    public final LceContainerLayout root;

    /**
     * Arguments run root first, then the primary button, balance, header, title and subtitle, then
     * the secondary button, balance, header and title, then the scroll view; swapping the two
     * primary TextView arguments swaps title and subtitle.
     */
    public BalanceBinding(LceContainerLayout lceContainerLayout, NccRoundButton nccRoundButton, BalanceView balanceView, NccHeader nccHeader, TextView textView, TextView textView2, NccRoundButton nccRoundButton2, BalanceView balanceView2, NccHeader nccHeader2, TextView textView3, ScrollView scrollView) {
        this.root = lceContainerLayout;

        this.primaryButton = nccRoundButton;
        this.primaryBalance = balanceView;
        this.primaryHeader = nccHeader;
        this.primaryTitle = textView;
        this.primarySubtitle = textView2;

        this.secondaryButton = nccRoundButton2;
        this.secondaryBalance = balanceView2;
        this.secondaryHeader = nccHeader2;
        this.secondaryTitle = textView3;

        this.scrollView = scrollView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
