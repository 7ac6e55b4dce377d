/*
 * When a token arrives, opens returnUrl, rebuilt by the view model's urlEnhancer with the holder's
 * non-null subject token.
 */
package app.productstore

import app.tokenexchange.TokenHolder

class TokenExchangeConsumer<T>(val viewModel: ProductDetailViewModel, val returnUrl: String) :
    I8.e_2<TokenHolder> {

  override fun accept(tokenHolder: TokenHolder) {
    viewModel.getView().openUrl(viewModel.urlEnhancer.buildTokenUrl(returnUrl, tokenHolder.subjectToken!!, null))
  }
}
