package app.tasks2

import android.os.Build
import android.util.Size
import androidx.camera.video.internal.compat.quirk.ExtraSupportedQualityQuirk
import app.camera.core.CacheWrapper
import app.camera.core.CameraInfoHandle
import app.camera.core.EncoderProfiles
import app.camera.core.VideoProfileValues
import app.camera.encoder.EncoderConfig
import app.camera.encoder.EncoderInfo
import app.camera.encoder.InvalidEncoderConfigException
import app.camera.encoder.impl.EncoderInfoImpl
import app.camera.quirks.QuirkSet
import app.camera.size.Resolutions
import app.camera.surface.FrameRates
import app.camera.video.config.VideoConfigs
import app.card2.Card
import androidx.core.util.Preconditions as Checks
import app.googlepay.EnrolmentDetails
import app.googlepay.GooglePayEnrolmentResponse
import func.throwing.ThrowingFunction
import app.rx.maybe.ActionLoad
import app.tapandpay.model.TokenRequest
import java.util.Collections
import java.util.HashMap
import kotlin.text.Charsets

/**
 * This class has two roles. The first constructor makes it a mapper from enrolment response to
 * push-tokenize action. The second makes it a profile cache that puts extra qualities over the
 * wrapped profiles. The meaning of context and walletData depends on which constructor was used.
 */
class ProductDetailsMapper : ThrowingFunction, CacheWrapper {
    val context: Any
    var walletData: Any? = null

    constructor(context: ProvisioningContext, walletData: Card) {
        this.context = context
        this.walletData = walletData
    }

    // On the moto c front camera, quality 4 is added from the quality 1 profile scaled to the default size.
    constructor(quirks: QuirkSet, cameraInfo: CameraInfoHandle, profiles: CacheWrapper) {
        context = profiles
        val list = quirks.getAll(ExtraSupportedQualityQuirk::class.java)
        if (!list.isEmpty()) {
            var encoderInfo: EncoderInfo? = null
            var extraProfiles: Map<Int, Any>? = null
            // Exactly one quirk of this type is expected, and checkState fails otherwise.
            Checks.checkState(list.size == 1, null)
            if ("motorola".equals(Build.BRAND, ignoreCase = true) && "moto c".equals(Build.MODEL, ignoreCase = true)) {
                // Only camera "1" gets the extra profile, and only when quality 4 is not already
                // provided.
                if ("1" == cameraInfo.cameraId() && !profiles.hasProfile(4)) {
                    val baseProfiles = profiles.getAll(1)
                    // The first quality 1 video profile is the source. Without one, nothing is
                    // added and extraProfiles stays null.
                    val videoProfile = if (baseProfiles != null && !baseProfiles.videoProfiles().isEmpty()) {
                        baseProfiles.videoProfiles()[0] as EncoderProfiles.VideoProfile
                    } else {
                        null
                    }
                    if (videoProfile != null) {
                        val configSource = VideoConfigs.toConfigSource(videoProfile)
                        try {
                            encoderInfo = EncoderInfoImpl.create(EncoderConfig.fromSource(configSource), null)
                        } catch (e: InvalidEncoderConfigException) {
                            // An unusable encoder config falls back to the unspecified frame-rate range.
                        }
                        val range = if (encoderInfo != null) encoderInfo.supportedFrameRates() else FrameRates.UNSPECIFIED
                        val targetSize = Resolutions.DEFAULT_SIZE
                        // Bitrate is scaled from the source resolution to the default size,
                        // keeping bit depth and frame rate, with the encoder's supported
                        // frame-rate range passed in.
                        val bitrate = VideoConfigs.scaleBitrate(videoProfile.bitrate(), videoProfile.bitDepth(), videoProfile.bitDepth(), videoProfile.frameRate(), videoProfile.frameRate(), targetSize.width, videoProfile.width(),
                            targetSize.height, videoProfile.height(), range)
                        val values = VideoProfileValues(videoProfile.codec(), videoProfile.mediaType(), bitrate, videoProfile.frameRate(), targetSize.width, targetSize.height, videoProfile.profile(), videoProfile.bitDepth(), videoProfile.chromaSubsampling(), videoProfile.hdrFormat())
                        // baseProfiles is non-null here because videoProfile was taken from it.
                        val snapshot = EncoderProfiles.Snapshot.create(baseProfiles!!.defaultDurationSeconds(), baseProfiles.recommendedFileFormat(), baseProfiles.audioProfiles(), Collections.singletonList(values))
                        val profilesByQuality = HashMap<Int, Any>()
                        extraProfiles = profilesByQuality
                        profilesByQuality[4] = snapshot
                        val size = Size(videoProfile.width(), videoProfile.height())
                        val targetArea = targetSize.height * targetSize.width
                        // When the default size has a larger area than the source, the new
                        // snapshot also replaces quality 1.
                        if (targetArea > size.height * size.width) {
                            profilesByQuality[1] = snapshot
                        }
                    }
                }
            } else {
                // On other devices the map is empty, so every lookup falls through to the wrapped
                // profiles.
                extraProfiles = emptyMap()
            }
            // When this is null, walletData stays null and every quality is delegated.
            if (extraProfiles != null) {
                walletData = HashMap(extraProfiles)
            }
        }
    }

    override fun hasProfile(quality: Int): Boolean = profilesFor(quality) != null

    override fun apply(enrolmentDetails: Any): Any {
        enrolmentDetails as GooglePayEnrolmentResponse
        val tokenService = context as ProvisioningContext
        // The OTP string is sent as its UTF-8 bytes.
        val encryptedOtp = enrolmentDetails.encryptedOtp.toByteArray(Charsets.UTF_8)
        // Network and token service provider use the same mapping from the payment network.
        val tokenServiceProvider = when (enrolmentDetails.paymentNetwork) {
            EnrolmentDetails.PAYMENT_NETWORK_A -> 3
            EnrolmentDetails.PAYMENT_NETWORK_B -> 4
        }
        val network = when (enrolmentDetails.paymentNetwork) {
            EnrolmentDetails.PAYMENT_NETWORK_A -> 3
            EnrolmentDetails.PAYMENT_NETWORK_B -> 4
        }
        val activity = tokenService.activity
        val card = walletData as Card
        val productKey = "Cards_Household_CardDetails_ProductId_${card.productId()}"
        // Looked up from a string resource named after the card's product id. It falls back to an
        // empty string when resources is null.
        val cvc = activity.resources?.getIdentifier(productKey, "string", activity.packageName)?.let { activity.resources.getString(it) } ?: ""
        val pan = card.cardNumber().second as String
        // Mode 0 makes the task enqueue a push-tokenize call when the load runs.
        return ActionLoad(ProvisioningTask(tokenService, TokenRequest(network, tokenServiceProvider, encryptedOtp, pan, cvc, null), 0))
    }

    override fun getAll(quality: Int): EncoderProfiles? = profilesFor(quality)

    fun profilesFor(quality: Int): EncoderProfiles? {
        // Extra profiles take precedence. A key that is present with a null value returns null
        // instead of delegating.
        val extra = walletData as HashMap<Int, *>?
        if (extra != null && extra.containsKey(quality)) {
            return extra[quality] as EncoderProfiles?
        }
        // Qualities without an extra profile defer to the wrapped cache.
        return (context as CacheWrapper).getAll(quality)
    }
}
