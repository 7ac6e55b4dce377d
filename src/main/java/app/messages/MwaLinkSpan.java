/*
 * Clickable text span that hands its stored URL to the conversation's presenter. When the
 * launch-from-secure-message flag is on and the URL contains the configured host, the URL goes to
 * setTitleText; otherwise it goes to setSubtitle.
 */
package app.messages;

import jalnevik.validation.AttachmentPresenter;

import app.filters.ConversationFragment;

import app.ui.ForwardingListener;

import nb.common.config.FeatureFlag;

import android.text.style.ClickableSpan;
import android.view.View;

public final class MwaLinkSpan extends ClickableSpan {
    public final ForwardingListener host;
    public final String text;

    public MwaLinkSpan(ForwardingListener host, String text) {
        super();
        this.host = host;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // Assumes the host's target is a ConversationFragment whose presenter is an
        // AttachmentPresenter; any other type throws ClassCastException.
        AttachmentPresenter presenter = (AttachmentPresenter) ((ConversationFragment) this.host.getTarget()).getPresenter();
        boolean mwaEnabled = presenter.featureFlags.isEnabled(FeatureFlag.LAUNCH_MWA_FROM_SECURE_MESSAGE);
        String url = this.text;
        if (mwaEnabled && url.contains(presenter.mwaHostProvider.getHost())) {
            presenter.getView().setTitleText(url);
            return;
        }
        presenter.getView().setSubtitle(url);
    }
}
