package app.calvafen

import okhttp3.ResponseBody
import app.base.BaseView
import app.model2.AccessPermissions
import app.ui.callbacks3.CallbackDispatcher

/**
 * Screen contract for a micro web app. Every member returns Unit except getCurrentUrl, so callers
 * drive the view by commands rather than reading state back.
 */
interface CalvaFenView : BaseView {
    fun onStop(): Unit

    fun addJavascriptCall(script: String): Unit

    fun setSubtitle(subtitle: String): Unit

    fun showToast(message: String?): Unit

    fun setFooter(footer: String): Unit

    fun hideKeyboard(): Unit

    fun openLink(url: String?): Unit

    /**
     * Title visibility and button enablement are addressed by a name string rather than by a view
     * reference.
     */
    fun setTitleVisible(name: String, visible: Boolean): Unit

    fun showAccountNotice(title: String, message: String): Unit

    fun openExternalApp(uri: String?): Unit

    fun updateUrl(url: String): Unit

    fun getCurrentUrl(): String

    fun onStart(): Unit

    fun hideProgress(): Unit

    fun goBack(): Unit

    fun showEmptyState(): Unit

    fun setHeader(header: String): Unit

    fun showErrorMessage(message: String): Unit

    fun reloadPage(): Unit

    fun dismissDialog(): Unit

    fun loadUrl(url: String): Unit

    fun showMenu(): Unit

    fun showMessage(message: String): Unit

    /**
     * The dispatcher is passed through with the payload so the picker can report its outcome.
     */
    fun showPicker(payload: ResponseBody, title: String, communicator: CallbackDispatcher?): Unit

    fun enableRefresh(): Unit

    fun setProgress(progress: Int): Unit

    fun setButtonEnabled(name: String, enabled: Boolean): Unit

    fun copyText(text: String): Unit

    fun showKeyboard(): Unit

    fun showWarning(message: String): Unit

    fun setCookie(cookie: String): Unit

    fun showLoading(): Unit

    fun showSnackbar(message: String): Unit

    fun clearHistory(): Unit

    fun hideEmptyState(): Unit

    fun closeView(): Unit

    fun setLoading(loading: Boolean): Unit

    fun saveState(): Unit

    fun hideMenu(): Unit

    /**
     * Both arguments are nullable, so implementations must accept a missing status, a missing
     * error id, or both.
     */
    fun showPaymentStatus(status: AccessPermissions?, errorId: Int?): Unit

    fun setToolbarTitle(name: String): Unit

    fun showConfirm(message: String): Unit

    fun finishWithResult(): Unit

    fun refreshContent(): Unit

    fun scrollToTop(): Unit

    /** The nonce last handed to the page with the redirect URI; a return link must carry it. */
    fun currentNonce(): String?

    /** Hands the query of a return link (the redirect URI reopened by another app) to the page. */
    fun onDeepLinkQuery(query: String): Unit

    /** Runs the page's [callback] with [params], the formatted callback parameters. */
    fun invokeCallback(callback: String, params: String): Unit

    /** Hands the JSON of the payment data picked on another screen to the page; empty when none came back. */
    fun sendPaymentData(json: String): Unit
}
