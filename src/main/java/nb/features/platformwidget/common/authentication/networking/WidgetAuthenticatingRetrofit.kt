/*
 * Declares an interface with no members whose empty companion object can carry extension
 * functions.
 */
package nb.features.platformwidget.common.authentication.networking

internal interface WidgetAuthenticatingRetrofit {

    companion object
}
