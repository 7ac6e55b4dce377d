/*
 * Collects stateless helpers used across storage and UI code: parcel encoding of dates,
 * inset-to-padding conversion, color contrast, permission and app-op checks, tag keys, channel
 * sends and bulk set removal. The functions share no state. The date reader and writer must be
 * used as a pair, because both depend on the same field order and widths.
 */
package app.storage

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.os.Parcel
import app.typekey.StringTypeKey
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.google.common.collect.Multiset
import java.time.LocalDate
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking

object AppUtils {

  /** A result not yet given: its holder completes it once the answer is known. */
  fun createEmptyState(): CompletableDeferred<Boolean> = CompletableDeferred()

  /**
   * Sets v dp on the start edge only and leaves top, end and bottom at zero, since PaddingValues
   * takes start, top, end, bottom in that order.
   */
  fun uniformInsets(v: Float): PaddingValues {
    return PaddingValues(
      v.dp,
      0.dp,
      0.dp,
      0.dp
    )
  }

  /**
   * Reads the fields in the order writeLocalDate writes them: an int year, then month and day as
   * single bytes. Any other order or width misaligns every later value in the parcel.
   */
  fun readLocalDate(parcel: Parcel): LocalDate {
    val year = parcel.readInt()
    val month = parcel.readByte().toInt()
    val dayOfMonth = parcel.readByte().toInt()
    return LocalDate.of(year, month, dayOfMonth)
  }

  fun writeLocalDate(date: LocalDate, dest: Parcel) {
    dest.writeInt(date.year)
    // Month 1..12 and day 1..31 both fit in a signed byte, so narrowing them loses nothing.
    dest.writeByte(date.monthValue.toByte())
    dest.writeByte(date.dayOfMonth.toByte())
  }

  @OptIn(InternalComposeApi::class)
  fun createCompositionScope(state: WindowInsets, composer: Composer): PaddingValues {
    // Density is read from the composition, so this must run while composing; it turns the inset
    // sizes into dp padding.
    val density = composer.consume(LocalDensity)
    return state.asPaddingValues(
      density
    )
  }
  /**
   * Gives the contrast ratio of content drawn over color at the given alpha, which is itself
   * blended onto backgroundColor; the Long arguments are packed Compose color values. The result
   * ranges from 1 to 21, e.g. opaque white over opaque black gives 1.05 / 0.05 = 21.
   */
  fun contrastRatio(alpha: Float, color: Long, contentColor: Long, backgroundColor: Long): Float {
    val composited = Color(color.toULong()).copy(alpha = alpha).compositeOver(Color(backgroundColor.toULong()))
    val contentOver = Color(contentColor.toULong()).compositeOver(composited)
    val contentLuminance = contentOver.luminance() + 0.05f
    val surfaceLuminance = composited.luminance() + 0.05f
    return maxOf(contentLuminance, surfaceLuminance) / minOf(contentLuminance, surfaceLuminance)
  }

  /**
   * Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
   */
  @JvmStatic
  fun checkAppOpPermission(context: Context, permission: String): Int {
    val pid = android.os.Process.myPid()
    val uid = android.os.Process.myUid()
    var packageName: String? = context.packageName
    // A result of -1 here is PERMISSION_DENIED, and a permission with no app op counts as granted.
    if (context.checkPermission(permission, pid, uid) != -1) {
      val op = AppOpsManager.permissionToOp(permission) ?: return 0
      if (packageName == null) {
        val packagesForUid = context.packageManager.getPackagesForUid(uid)
        if (packagesForUid == null || packagesForUid.size <= 0) {
          return -1
        }
        packageName = packagesForUid[0]
      }
      // For the app's own package on Q and later, the op must be allowed first for the binder
      // caller and then for this context's op package; otherwise it is noted as a proxy operation.
      val result = if (android.os.Process.myUid() == uid && context.packageName == packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          val systemService = context.getSystemService(AppOpsManager::class.java)
          val callingUid = Binder.getCallingUid()
          // A missing AppOpsManager counts as MODE_IGNORED, which ends as -2.
          val checkOp = systemService?.checkOpNoThrow(op, callingUid, packageName) ?: android.app.AppOpsManager.MODE_IGNORED
          if (checkOp == android.app.AppOpsManager.MODE_ALLOWED) {
            val proxyPackageName = context.opPackageName
            systemService?.checkOpNoThrow(op, uid, proxyPackageName) ?: android.app.AppOpsManager.MODE_IGNORED
          } else {
            checkOp
          }
        } else {
          context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
        }
      } else {
        context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
      }
      return if (result != android.app.AppOpsManager.MODE_ALLOWED) {
        -2
      } else {
        0
      }
    }
    return -1
  }

  fun enumToTag(enum: Enum<*>): StringTypeKey {
    // The tag is the lowercased toString, so a constant FOO becomes foo, and constants that differ
    // only by case share a tag.
    return StringTypeKey(enum.toString().lowercase())
  }

  fun stringToTag(name: String): StringTypeKey {
    return StringTypeKey(name)
  }

  fun awaitResult(channel: SendChannel<Any?>, element: Any?) {
    val result = channel.trySend(element)
    // Any result other than a failure means the element was accepted, so no blocking happens.
    if (!result.isFailure) {
      return
    }
    // Sending failed immediately: retry by blocking until the element is sent
    runBlocking(
      EmptyCoroutineContext
    ) { channel.send(element) }
  }

  fun removeAllElements(set: MutableSet<Any?>, collection: Collection<*>): Boolean {
    var collection = collection
    // A Multiset is reduced to its distinct elements, so each element is removed at most once.
    collection = if (collection is Multiset<*>) collection.elementSet() else collection
    // When the other collection is a Set larger than this one, walking this set and probing the
    // other takes fewer steps, e.g. 3 probes instead of 10 removals for sizes 3 and 10.
    if (collection is Set<*> && collection.size > set.size) {
      val iterator = set.iterator()
      var modified = false
      while (iterator.hasNext()) {
        if (collection.contains(iterator.next())) {
          iterator.remove()
          modified = true
        }
      }
      return modified
    }
    var modified = false
    val iterator = collection.iterator()
    while (iterator.hasNext()) {
      modified = modified or set.remove(iterator.next())
    }
    return modified
  }
}
