package app.storage

import D1.L0_2
import E.Y_2
import N5.n0_2
import N5.u0
import Q0.i_2
import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.os.Parcel
import app.typekey.StringTypeKey
import app.coroutine.g_2
import app.coroutine.s_2
import i9.k
import i9.m_2
import i9.x_2
import java.time.LocalDate
import k1.t_2
import kotlin.coroutines.EmptyCoroutineContext
import x0.U_2
import x0.c0_2
import x0.w_2

object AppUtils {

  fun createEmptyState(): s_2<Unit?> {
    val deferred = s_2<Unit?>(true)
    deferred.Y(null)
    return deferred
  }

  fun uniformInsets(v: Float): w_2 {
    return w_2(
      v,
      0f,
      0f,
      0f
    )
  }

  /**
   * Fields are read in the order writeLocalDate writes them: year as an int, then month and day as
   * one byte each. An invalid month or day makes LocalDate.of throw.
   */
  fun readLocalDate(parcel: Parcel): LocalDate {
    val year = parcel.readInt()
    val month = parcel.readByte().toInt()
    val dayOfMonth = parcel.readByte().toInt()
    return LocalDate.of(year, month, dayOfMonth)
  }

  fun writeLocalDate(date: LocalDate, dest: Parcel) {
    dest.writeInt(date.year)
    dest.writeByte(date.monthValue.toByte())
    dest.writeByte(date.dayOfMonth.toByte())
  }

  fun createCompositionScope(state: c0_2, composer: i_2): U_2 {
    val density = composer.F(L0_2.h_4) as Z1.c_2
    return U_2(
      state,
      density
    )
  }
  /**
   * The larger value is divided by the smaller, so the result is never below 1. Adding 0.05 keeps
   * a zero value from causing a division by zero.
   */
  fun contrastRatio(alpha: Float, color: Long, contentColor: Long, backgroundColor: Long): Float {
    val composited = Y_2.n(t_2.b(alpha, color), backgroundColor)
    val contentOver = Y_2.n(contentColor, composited)
    val contentLuminance = Y_2.A(contentOver) + 0.05f
    val surfaceLuminance = Y_2.A(composited) + 0.05f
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
    // checkPermission returns -1 when the permission is denied.
    if (context.checkPermission(permission, pid, uid) != -1) {
      // A permission with no app op counts as granted once the permission check passes.
      val op = AppOpsManager.permissionToOp(permission) ?: return 0
      if (packageName == null) {
        val packagesForUid = context.packageManager.getPackagesForUid(uid)
        if (packagesForUid == null || packagesForUid.size <= 0) {
          return -1
        }
        packageName = packagesForUid[0]
      }
      val result = if (android.os.Process.myUid() == uid && context.packageName == packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          val systemService = context.getSystemService(AppOpsManager::class.java)
          val callingUid = Binder.getCallingUid()
          // A missing AppOpsManager is treated as MODE_IGNORED, which gives -2.
          val checkOp = systemService?.checkOpNoThrow(op, callingUid, packageName) ?: android.app.AppOpsManager.MODE_IGNORED
          if (checkOp == android.app.AppOpsManager.MODE_ALLOWED) {
            val proxyPackageName = m2.c_2.a(context)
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

  /**
   * Kotlin's lowercase() uses the root locale, so the tag does not change with the device
   * language.
   */
  fun enumToTag(enum: Enum<*>): StringTypeKey {
    return StringTypeKey(enum.toString().lowercase())
  }

  fun stringToTag(name: String): StringTypeKey {
    return StringTypeKey(name)
  }

  fun awaitResult(channel: x_2, element: Any?) {
    val result = channel.c(element)
    // Any result other than k.b_2 means the element was accepted, so no blocking happens.
    if (result !is k.b_2) {
      return
    }
    // Sending failed immediately: retry by blocking until the element is sent
    val block = m_2(
      channel,
      element,
      null
    )
    g_2.d(
      EmptyCoroutineContext,
      block
    ).a
  }

  fun removeAllElements(set: u0, collection: Collection<*>): Boolean {
    var collection = collection
    collection = if (collection is n0_2) collection.zza() else collection
    // Iterates whichever side is smaller. When the other collection is a larger Set, each element
    // of set is tested against it. Otherwise each element of collection is removed from set.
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
