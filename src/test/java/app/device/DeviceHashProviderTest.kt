package app.device

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import app.bridge2.DeviceContext
import app.bridge2.TaskType
import app.logging3.md5Hex
import app.security.PermissionChecker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class DeviceHashProviderTest {

    /** The SIGNATURE_HASHES_LOAD thread of preload hashes the signers of every installed package. */
    @Test
    fun preloadHashesTheSignaturesOfInstalledPackages() {
        val context: Context = RuntimeEnvironment.getApplication()
        val signature = Signature("0102030405")
        val signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
        shadowOf(signingInfo).setSignatures(arrayOf(signature))
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.signed"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.signed"
                sourceDir = "/nonexistent.apk"
            }
            this.signingInfo = signingInfo
        })
        val deviceContext = DeviceContext(context)
        val provider = DeviceHashProvider(
            deviceContext,
            AppInfoProvider(deviceContext, AppsPreferencesStore(deviceContext, "apps")),
            SignatureHashesPreferences(deviceContext, "hashes"),
            PermissionChecker(deviceContext, false),
        )

        provider.preload()
        Thread.getAllStackTraces().keys
            .filter { it.name == TaskType.SIGNATURE_HASHES_LOAD.name }
            .forEach { it.join(10_000) }

        assertEquals(signature.toByteArray().md5Hex(), provider.signatureHashes[signature.toCharsString()])
    }
}
