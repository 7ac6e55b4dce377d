package app.call

import banner.DemoBannerRunnable
import status.StreamStatus
import faq.model.common.uitoolkit.NbUiToolkitActivity
import android.view.ViewGroup
import java.nio.ByteBuffer
import org.webrtc.JniCommon

/**
 * type selects both the action and the cast of target, so a target of the wrong class throws
 * ClassCastException.
 */
class DispatchRunnable(val type: Int, val target: Any) : Runnable
{
	override fun run()
	{
		when (type)
		{
			0 -> (target as ConferenceClient).let {
				it.listener?.let { ref ->
					val svc = ref.outer
					svc.publishStreamStatus(StreamStatus.STOPPED, "")
					svc.sharedContentUrl = null
					svc.streamUrl = null
				}
			}
			// The demo banner's lift above the bottom navigation bar; the build has it as DemoBannerRunnable kind 2.
			2 -> NbUiToolkitActivity.DEFAULT_FLAG.let {
				DemoBannerRunnable(2, target as NbUiToolkitActivity).run()
			}
			// WebRTC's JavaI420Buffer.allocate release callback (minified lambda a): frees the native buffer.
			else -> (target as ByteBuffer).let { JniCommon.nativeFreeByteBuffer(it) }
		}
	}


}
