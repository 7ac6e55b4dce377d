/*
 * Performs one of two blocking jobs chosen by mode and returns the result as Any, so one Callable
 * type can carry both. Mode 0 draws a fragment's receipt view onto a one-page PDF in app-specific
 * external storage and returns the File. Any other mode generates an RSA key pair in the Android
 * Keystore for signing or for encrypt/decrypt use. payload and argument are cast differently in
 * each mode, so a mismatched pair throws ClassCastException.
 */
package app.receipt2

import android.content.Context
import android.graphics.pdf.PdfDocument
import android.os.Environment
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.View
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.auth3.AuthMethodManager
import faq.model.common.uitoolkit.R
import java.io.File
import java.io.FileOutputStream
import java.security.KeyPairGenerator
import java.util.concurrent.Callable

class ReceiptOrKeyTask(val mode: Int, val payload: Any?, val argument: Any?) : Callable<Any> {
    @Suppress("DEPRECATION")
    override fun call(): Any {
        // The range 0..0 matches only 0, so every other value, negative ones included, goes to the
        // key branch.
        when (mode) {
            in 0..0 -> {
                val fragment = argument as ReceiptFragment
                val fileName = fragment.getString(R.string.PaymentReceipt_File_Name) + ".pdf"
                val containerView: View = fragment.getBinding().receiptContainer
                val context = payload as Context

                // There is one entry per storage volume, but only the first is used, and it must
                // report MEDIA_MOUNTED or the task throws.
                val localDir = context.getExternalFilesDirs("downloads")
                if (localDir != null && localDir.isNotEmpty() && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState(
                        localDir[0])) {
                    val document = PdfDocument()
                    // The page takes the view's current pixel width and height, so the view must
                    // already be laid out for the drawing to fill the page.
                    val pageInfo = PdfDocument.PageInfo.Builder(containerView.width, containerView.height, 1).create()
                    val page = document.startPage(pageInfo)
                    containerView.draw(page.canvas)
                    document.finishPage(page)

                    val filePath = File(localDir[0], fileName)
                    // use closes the stream first, and finally then releases the PdfDocument even
                    // if writing throws.
                    try {
                        FileOutputStream(filePath).use { sink ->
                            document.writeTo(sink)
                        }
                    } finally {
                        document.close()
                    }

                    // The File is returned rather than its bytes, and FileOutputStream overwrites
                    // any earlier receipt with the same name.
                    return filePath
                } else {
                    throw IllegalArgumentException("invalid path")
                }
            }
            else -> {
                val authMethodManager = payload as AuthMethodManager.AuthContextParams
                val type = authMethodManager.authContextType
                val variant = authMethodManager.variant
                type.alias(variant)
                val supportedMethods: List<AuthMethod> = AuthMethodManager.fiCodeAppMethods
                val purpose = argument as String
                val keyAlias = type.alias(variant)
                val biometricEligible = type == AuthContextType.BIOMETRIC
                // Only the exact string "sign" selects signing; any other string, empty included,
                // selects encrypt plus decrypt.
                val purposes = if (purpose == "sign") {
                    KeyProperties.PURPOSE_SIGN
                } else {
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                }
                val builder = KeyGenParameterSpec.Builder(keyAlias, purposes)
                // Once a new biometric is enrolled, the key becomes permanently unusable, which
                // matters when user authentication is required.
                builder.setInvalidatedByBiometricEnrollment(true)

                if (purpose == "sign") {
                    builder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                } else {
                    builder.setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    builder.setRandomizedEncryptionRequired(true)
                }

                val spec = builder.setKeySize(3072)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setUserAuthenticationRequired(type.userAuthenticationRequired)
                    .setUserAuthenticationValidityDurationSeconds(if (biometricEligible) -1 else 4000000)
                    .build()

                // The private key stays inside the device keystore under keyAlias. Generating
                // again with the same alias replaces the stored pair.
                val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
                keyPairGenerator.initialize(spec)
                return keyPairGenerator.genKeyPair()
            }
        }
    }

}
