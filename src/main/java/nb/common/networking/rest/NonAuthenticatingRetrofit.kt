/*
 * Empty interface with an empty companion object, on which extensions can be declared elsewhere.
 */
package nb.common.networking.rest

interface NonAuthenticatingRetrofit {
    companion object
}
