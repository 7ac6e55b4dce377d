// Members of app.tasks2.ProductDetailsMapper that R8 merged in from CameraX's video internals (the encoder-profiles
// provider that adds quality 4 from the quality 1 profile on the moto c front camera, for ExtraSupportedQualityQuirk),
// moved out verbatim (the constructor as a factory, the CacheWrapper members as extensions) because they compile only
// inside that library. No app code builds the mapper this way.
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
import androidx.core.util.Preconditions as Checks
import java.util.Collections
import java.util.HashMap

object ProductDetailsMapperLibraryArms {

    // On the moto c front camera, quality 4 is added from the quality 1 profile scaled to the default size.
    // was constructor(quirks: QuirkSet, cameraInfo: CameraInfoHandle, profiles: CacheWrapper) { context = profiles ... }
    fun create(quirks: QuirkSet, cameraInfo: CameraInfoHandle, profiles: CacheWrapper): ProductDetailsMapper =
        ProductDetailsMapper(profiles).apply {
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
}

fun ProductDetailsMapper.hasProfile(quality: Int): Boolean = profilesFor(quality) != null

fun ProductDetailsMapper.getAll(quality: Int): EncoderProfiles? = profilesFor(quality)

fun ProductDetailsMapper.profilesFor(quality: Int): EncoderProfiles? {
    // Extra profiles take precedence. A key that is present with a null value returns null
    // instead of delegating.
    val extra = walletData as HashMap<Int, *>?
    if (extra != null && extra.containsKey(quality)) {
        return extra[quality] as EncoderProfiles?
    }
    // Qualities without an extra profile defer to the wrapped cache.
    return (context as CacheWrapper).getAll(quality)
}
