/*
 * When the token fetch fails, tracks a catalog_error and falls back to opening returnUrl without a
 * token.
 */
package app.productstore

import app.analytics2.Tracker

class TokenFetchErrorHandler<T>(val viewModel: ProductDetailViewModel, val returnUrl: String) :
    I8.e_2<Throwable> {

  override fun accept(it: Throwable) {
    Tracker.trackError(it, "catalog_error", "token fetch for sso failed", null)
    viewModel.getView().openUrl(returnUrl)
  }
}
