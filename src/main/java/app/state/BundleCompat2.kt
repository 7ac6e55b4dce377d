package app.state

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.RequiresApi
import app.auth.token.LogoutReason
import app.home.content.ProductType

/**
 * The typed Bundle getters of API 33, for the argument keys that screens read there. A value of
 * another type reads as null, as with the untyped getters and a cast.
 */
@RequiresApi(33)
object BundleCompat2 {

    @JvmStatic
    fun getExtraType(args: Bundle): ProductType? =
        args.getSerializable("extra_type", ProductType::class.java)

    @JvmStatic
    fun getOptionsExtra(args: Bundle): ArrayList<Parcelable>? =
        args.getParcelableArrayList("options_extra", Parcelable::class.java)

    @JvmStatic
    fun getLogoutReason(args: Bundle): LogoutReason? =
        args.getSerializable("logout_reason", LogoutReason::class.java)
}
