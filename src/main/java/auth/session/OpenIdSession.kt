package auth.session

import android.os.Parcel
import android.os.Parcelable
import app.auth.token.AuthMethod

/**
 * The state of one OpenID Connect sign-in that [AuthSession] builds and reads: the method and user,
 * the PKCE verifier and challenge, the random state and nonce, the redirect URI, scope and client.
 * It is what survives in a saved instance state (see [AuthSession.writeToParcel]).
 */
class OpenIdSession(
    var authMethod: AuthMethod? = null,
    var userId: String? = null,
    var userIdType: String? = null,
    var signingOrderId: String? = null,
    var token: String? = null,
    var codeVerifier: String? = null,
    var codeChallenge: String? = null,
    /** The random OAuth state value sent with the authorization request. */
    var state: String? = null,
    var authCode: String? = null,
    var clientAssertion: String? = null,
    var scope: String? = null,
    var clientId: String? = null,
    var nonce: String? = null,
    var redirectUri: String? = null,
    var flowType: Int = 0,
    var isNative: Boolean = false,
    /** The OAuth response type of the request, "code" (authorization code flow). */
    var responseType: String? = "code",
) : Parcelable {

    /** The enrolment id of a local login (biometrics, personal code) waiting to be stored after sign-in. */
    var pendingEnrolmentId: String? = null

    /** 1 when the local login re-enrols a device that already holds an enrolment. */
    var enrolmentMode: Int = 0

    /** The error of the authorization redirect, when it carried one; not parceled. */
    var error: String? = null

    /** The login hint the authorization redirect returned; not parceled. */
    var loginHint: String? = null

    /** Same as [state]. */
    val stateId: String?
        get() = state

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(authMethod)
        dest.writeString(userId)
        dest.writeString(userIdType)
        dest.writeString(signingOrderId)
        dest.writeString(token)
        dest.writeString(codeVerifier)
        dest.writeString(codeChallenge)
        dest.writeString(state)
        dest.writeString(authCode)
        dest.writeString(clientAssertion)
        dest.writeString(scope)
        dest.writeString(clientId)
        dest.writeString(nonce)
        dest.writeString(redirectUri)
        dest.writeInt(flowType)
        dest.writeInt(if (isNative) 1 else 0)
        dest.writeString(responseType)
        dest.writeString(pendingEnrolmentId)
        dest.writeInt(enrolmentMode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenIdSession> = object : Parcelable.Creator<OpenIdSession> {
            // Reads the fields in the order writeToParcel wrote them.
            override fun createFromParcel(source: Parcel): OpenIdSession = OpenIdSession(
                authMethod = @Suppress("DEPRECATION") (source.readSerializable() as AuthMethod?),
                userId = source.readString(),
                userIdType = source.readString(),
                signingOrderId = source.readString(),
                token = source.readString(),
                codeVerifier = source.readString(),
                codeChallenge = source.readString(),
                state = source.readString(),
                authCode = source.readString(),
                clientAssertion = source.readString(),
                scope = source.readString(),
                clientId = source.readString(),
                nonce = source.readString(),
                redirectUri = source.readString(),
                flowType = source.readInt(),
                isNative = source.readInt() != 0,
                responseType = source.readString(),
            ).apply {
                pendingEnrolmentId = source.readString()
                enrolmentMode = source.readInt()
            }

            override fun newArray(size: Int): Array<OpenIdSession?> = arrayOfNulls(size)
        }
    }
}
