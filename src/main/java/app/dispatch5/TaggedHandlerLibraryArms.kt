// Members of app.dispatch5.TaggedHandler merged in by R8 from library internals, moved out verbatim because they
// compile only inside those libraries: Material's BaseTransientBottomBar window-insets listener (A2.C_2, g) and the
// Google measurement phenotype flag-overrides supplier (com.google.common.base.Supplier, get; gms.internal.measurement
// j3_2/m3_2/o3_2/x3_2 and the collection-ktx l0.f0_2 maps). No app code hands a TaggedHandler to either.
package app.dispatch5

import com.google.common.base.Optional
import com.google.common.base.Supplier
import A2.C_2
import androidx.core.view.WindowInsetsCompat
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.view.View
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.material.snackbar.BaseTransientBottomBar
import l0.f0_2
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap

class TaggedHandlerLibraryArms(
    @JvmField val id: Int,
    @JvmField val target: Any?
) : C_2, Supplier<Any> {

    /**
     * Three inset values are copied onto the bar before f() runs, and the insets are passed on
     * unchanged.
     */
    override fun g(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val left = insets.a()
        val bar = target as BaseTransientBottomBar<*>
        bar.n = left
        bar.o = insets.b()
        bar.p = insets.c()
        bar.f()
        return insets
    }

    // Flag overrides are only read from "overrides.txt" on eng/userdebug builds signed with dev or test keys.
    override fun get(): Any {
        x3_2.f
        var context = target as Context
        val cached = m3_2.a
        if (cached != null) {
            return cached
        }
        // Re-read inside the lock so that two threads that both passed the first check build the
        // overrides only once.
        synchronized(m3_2::class.java) {
            val current = m3_2.a
            if (current != null) {
                return current
            }
            val buildType = Build.TYPE
            val buildTags = Build.TAGS
            o3_2.a
            // Any build that is neither eng nor userdebug, or that carries neither dev-keys nor
            // test-keys, gets the empty option without touching disk.
            val overrides: Optional<*> = if (buildType != "eng" && buildType != "userdebug"
                || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
                Optional.absent<Any>()
            } else {
                // Overrides are always read through a device-protected storage context. A
                // credential-protected context is swapped for its device-protected counterpart.
                if (!context.isDeviceProtectedStorage) {
                    context = context.createDeviceProtectedStorageContext()
                }
                // Disk reads and writes are allowed for this thread only while the file is
                // handled. The finally block restores the saved policy even when reading throws.
                val policy = StrictMode.allowThreadDiskReads()
                try {
                    StrictMode.allowThreadDiskWrites()
                    val overridesFile: File? = try {
                        // A RuntimeException from getDir is treated like a missing file.
                        File(context.getDir("phenotype_hermetic", 0), "overrides.txt")
                    } catch (e: RuntimeException) {
                        null
                    }
                    val fileOption: Optional<*> = if (overridesFile != null && overridesFile.exists()) {
                        Optional.of(overridesFile)
                    } else {
                        Optional.absent<Any>()
                    }
                    if (!fileOption.isPresent) {
                        Optional.absent<Any>()
                    } else {
                        val file = fileOption.get() as File
                        try {
                            val flagOverrides = BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
                                val itemMap = f0_2<String, f0_2<String, String>>()
                                val decodedValues = HashMap<String, String>()
                                while (true) {
                                    val line = reader.readLine() ?: break
                                    // Each line must be "<key> <name> <value>". The limit of 3
                                    // keeps spaces inside the value, so "ns flag a b" gives value
                                    // "a b". Lines with fewer than three fields are skipped.
                                    val spaceSplits = line.split(" ", limit = 3)
                                    if (spaceSplits.size != 3) {
                                        continue
                                    }
                                    val key = String(spaceSplits[0].toCharArray())
                                    // Names and values are URI-decoded, but keys are used as
                                    // written.
                                    val name = Uri.decode(String(spaceSplits[1].toCharArray()))
                                    // decodedValues is keyed by the raw text, so a value that
                                    // repeats across lines is decoded once.
                                    var flagValue = decodedValues[spaceSplits[2]]
                                    if (flagValue == null) {
                                        val rawValue = String(spaceSplits[2].toCharArray())
                                        val decoded: String = Uri.decode(rawValue)
                                        // Cache short values and values that needed no decoding
                                        if (decoded.length < 1024 || decoded === rawValue) {
                                            decodedValues[rawValue] = decoded
                                        }
                                        flagValue = decoded
                                    }
                                    var namespaceFlags = itemMap.get(key)
                                    if (namespaceFlags == null) {
                                        namespaceFlags = f0_2<String, String>()
                                        itemMap.put(key, namespaceFlags)
                                    }
                                    namespaceFlags.put(name, flagValue)
                                }
                                file.toString()
                                context.packageName
                                j3_2(itemMap)
                            }
                            Optional.of(flagOverrides)
                        } catch (iOException: IOException) {
                            // A read failure escapes as an unchecked exception. m3_2.a then stays
                            // unset, so a later call tries again.
                            throw RuntimeException(iOException)
                        }
                    }
                } finally {
                    StrictMode.setThreadPolicy(policy)
                }
            }
            // The empty result and a parsed file are cached alike, and later calls return it
            // without rereading anything.
            m3_2.a = overrides
            return overrides
        }
    }
}
