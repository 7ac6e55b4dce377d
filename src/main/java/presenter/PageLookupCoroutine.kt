/*
 * Opens the named page; a null name or any failure shows "page_not_found".
 */
package presenter

suspend fun SupportPresenter.lookUpPage(pageName: String?) {
    try {
        deeplinkLauncher.loadData(checkNotNull(pageName))
        view().showToast(null)
    } catch (ex: Throwable) {
        view().showToast("page_not_found")
    }
}
