/*
 * Declares a DeepLinkDispatch annotation whose vararg values are paths under the fixed prefix
 * given in its spec.
 */
package faq.model.common.uitoolkit

import com.airbnb.deeplinkdispatch.DeepLinkSpec

@DeepLinkSpec(prefix = ["app://bankapp.example"])
annotation class AppDeepLink(vararg val value: String)
