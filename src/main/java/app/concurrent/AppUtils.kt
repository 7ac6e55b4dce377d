package app.concurrent

import A1.z_2
import D1.O1_2
import R1.A_2
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import app.analytics2.Exceptions
import app.insights.model.SharedAccountProductViewData
import app.payments.accounts.ProductCategory
import app.product2.TinkProduct
import com.urbanairship.AirshipConfigOptions
import kotlin.reflect.KClass
import n8.a_2

object AppUtils {

  /**
   * The three-argument Typeface.create used below needs API 28 or later. A fontStyle of 1
   * (Typeface.ITALIC) turns italic on, and any other value gives an upright face.
   */
  fun createTypeface(fontFamily: String?, fontWeight: A_2, fontStyle: Int): Typeface {
    // Shortcut for the default family, weight and style
    if (fontStyle == Typeface.NORMAL &&
      fontWeight == A_2.Normal &&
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
      // Only Play Store web URLs are pinned to com.android.vending, and only when a_2.a returns
      // true for the application context. Otherwise any app handling the URI may open it.
      if (marketUri.toString().startsWith("https://play.google.com/store") &&
        a_2.a(context.applicationContext)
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
      if (a_2.a(context.applicationContext)) {
        marketIntent.setPackage("com.android.vending")
      }
      return marketIntent
    }
  }

  /**
   * Always throws t9.h_2. A null discriminator gets the missing-discriminator message instead of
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
    throw t9.h_2(message)
  }

  fun toUiState(tinkProduct: TinkProduct): SharedAccountProductViewData {
    return SharedAccountProductViewData(
      tinkProduct.transactionLabel,
      tinkProduct.name,
      tinkProduct.category == ProductCategory.NONE,
      tinkProduct.category == ProductCategory.NONE,
      tinkProduct.id,
      tinkProduct.hasOtherParty == true &&
        tinkProduct.type == app.summary.ProductType.CARD,
      tinkProduct.isShared,
      tinkProduct.isShared,
      tinkProduct.isPrimary
    )
  }

  /**
   * This is a depth-first walk over plain children without recursion. The stack starts with room
   * for 16 nodes, and nodes are taken from its end.
   */
  fun K1.r_2.collectNodes(
    zOffset: Int,
    onCandidate: (J1.o_2) -> Unit,
  ) {
    val stack = S0.c_2<K1.r_2>(arrayOfNulls(16), 0)
    var children = g(false, false)
    while (true) {
      // Queue the pending children at the end of the stack
      stack.e(stack.c, children)
      while (true) {
        val size = stack.c
        if (size == 0) {
          return
        }
        val node = stack.n(size - 1)
        if (O1_2.e(node)) {
          // Skip to next node
          continue
        }
        val config = node.d
        if (config.a.b(K1.u_2.j_4)) {
          // Skip to next node
          continue
        }
        // A node that passes the checks above must have a coordinator. One without it throws
        // rather than being skipped.
        val coordinator = node.c()
          ?: throw Exceptions.newException("Expected semantics node to have a coordinator.")
        val bounds = z_2.q(z_2.f(coordinator))
        if (bounds.a >= bounds.c || bounds.b >= bounds.d) {
          // Empty bounds: skip to next node
          continue
        }
        val scrollAction = K1.m_2.a(config, K1.k.e)
        val range = K1.m_2.a(config, K1.u_2.u)
        // A node counts only when both entries exist and range.b yields a value above zero. Its
        // subtree is searched by the recursive call instead of this stack, so nested candidates
        // get a higher zOffset.
        if (scrollAction != null && range != null &&
          (range.b.invoke() as Number).toFloat() > 0f
        ) {
          // Report the candidate and search its subtree one level deeper
          val nextZOffset = zOffset + 1
          onCandidate(J1.o_2(node, nextZOffset, bounds, coordinator))
          node.collectNodes(nextZOffset, onCandidate)
          continue
        }
        children = node.g(false, false)
        break
      }
    }
  }
}
