package app.concurrent

import androidx.compose.ui.text.font.FontWeight
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import app.analytics2.Exceptions
import app.insights.model.SharedAccountProductViewData
import app.product2.TinkProduct
import com.urbanairship.AirshipConfigOptions
import kotlin.reflect.KClass

object AppUtils {

  /**
   * The three-argument Typeface.create used below needs API 28 or later. A fontStyle of 1
   * (Typeface.ITALIC) turns italic on, and any other value gives an upright face.
   */
  fun createTypeface(fontFamily: String?, fontWeight: FontWeight, fontStyle: Int): Typeface {
    // Shortcut for the default family, weight and style
    if (fontStyle == Typeface.NORMAL &&
      fontWeight == FontWeight.Normal &&
      fontFamily.isNullOrEmpty()
    ) {
      return Typeface.DEFAULT
    }

    val base = if (fontFamily == null) {
      Typeface.DEFAULT
    } else {
      Typeface.create(fontFamily, Typeface.NORMAL)
    }
    return Typeface.create(base, fontWeight.weight, fontStyle == 1)
  }

  fun addNonBreakingSpaces(text: String): String {
    // Remove all normal and non-breaking spaces
    return text.replace("""[ \u00A0]""".toRegex(), "")
      // Add non-breaking space after each character
      .replace("""(?<=\G)(.{1})(?!$)""".toRegex(), "$1\u00A0")
  }

  fun createStoreIntent(
    context: Context,
    storeType: Int,
    airship: AirshipConfigOptions
  ): Intent {
    val appPackageName: String = context.getPackageName()
    // A configured airship.appStoreUri overrides storeType entirely.
    if (airship.appStoreUri != null) {
      val marketUri: Uri = airship.appStoreUri
      val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
      // Only Play Store web URLs are pinned to com.android.vending, and only when isPlayStoreInstalled returns
      // true for the application context. Otherwise any app handling the URI may open it.
      if (marketUri.toString().startsWith("https://play.google.com/store") &&
        isPlayStoreInstalled(context.applicationContext)
      ) {
        marketIntent.setPackage("com.android.vending")
      }
      return marketIntent
    } else if (storeType == 1) {
      return Intent(
        Intent.ACTION_VIEW,
        Uri.parse("amzn://apps/android?p=$appPackageName")
      )
    } else {
      val marketIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
      )
      if (isPlayStoreInstalled(context.applicationContext)) {
        marketIntent.setPackage("com.android.vending")
      }
      return marketIntent
    }
  }

  /**
   * Always throws SerializationException. A null discriminator gets the missing-discriminator message instead of
   * the subclass hints.
   */
  fun throwMissingSerializer(
    discriminator: String?,
    baseClass: KClass<out Any>
  ): Nothing {
    val scope = "in the polymorphic scope of '${baseClass.simpleName}'"
    val message: String
    if (discriminator == null) {
      message =
        "Class discriminator was missing and no default serializers were registered $scope."
    } else {
      val header = "Serializer for subclass '$discriminator' is not found $scope.\n"
      val hint1 = "Check if class with serial name '$discriminator' exists and serializer is registered in a corresponding SerializersModule.\n"
      val hint2 = "To be registered automatically, class '$discriminator' has to be '@Serializable', and the base class '${baseClass.simpleName}' has to be sealed and '@Serializable'."
      message = header + hint1 + hint2
    }
    throw kotlinx.serialization.SerializationException(message)
  }

  /**
   * A product's row in the shared-account settings: included unless the customer excluded it, and
   * shared when its ownership is not the default 1.
   */
  fun toUiState(tinkProduct: TinkProduct): SharedAccountProductViewData {
    return SharedAccountProductViewData(
      tinkProduct.name,
      tinkProduct.displayNumber,
      !tinkProduct.excluded,
      !tinkProduct.excluded,
      tinkProduct.id,
      tinkProduct.hasCustomOwnership() &&
        tinkProduct.type == app.summary.ProductType.CARD,
      tinkProduct.hasCustomOwnership(),
      tinkProduct.hasCustomOwnership(),
      tinkProduct.closed
    )
  }

  /** Whether the Google Play Store app (com.android.vending) is installed. */
  private fun isPlayStoreInstalled(context: Context): Boolean =
    try {
      context.packageManager.getPackageInfo("com.android.vending", 0)
      true
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
      false
    }
}
