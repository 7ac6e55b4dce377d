package model

/**
 * The main call to action of a catalog product page: its label ([text]), what it does ([type]) and
 * what that needs: the [phoneNumber] to call, the [url] to open (with a token fetched for [ssoId]
 * when set), or the [flowKey] of the in-app flow an internal link without url starts.
 */
data class ProductCallToAction(
    val text: String?,
    val type: Type,
    val phoneNumber: String?,
    val url: String?,
    val ssoId: String?,
    val flowKey: String?,
) {
    /** The kinds of action, named as the catalog sends them. */
    enum class Type {
        contact,
        call,
        internalLink,
        externalLink,
    }
}
