/*
 * View contract for a web-hosted screen. Its presenter drives page loading, messaging with the
 * page and state display through it, and hands over a navigation-back callback to receive results.
 */
package app.web;

import app.telritra.NavigationBackCallback;

import app.mvp.BaseView;

import faq.model.common.uitoolkit.widget.LceContainerLayout;

public interface WebAppView extends BaseView {
    void loadUrlWithData(String url, String data);

    void postMessage(String message, String origin);

    void reloadPage();

    void setLceState(LceContainerLayout.ViewState viewState);

    void setResultCallback(NavigationBackCallback navigationBackCallback);

    void showError(String message);

    void showNativeUi();

    /** Closes the screen. */
    void finish();
}
