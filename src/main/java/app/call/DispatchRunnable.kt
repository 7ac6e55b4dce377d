package app.call

import app.camera.DeviceInfo
import app.state.ServiceState
import faq.model.common.uitoolkit.NbUiToolkitActivity
import android.view.ViewGroup
import java.nio.ByteBuffer
import org.webrtc.JavaI420Buffer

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
					val svc = ref.service
					svc.updateState(ServiceState.STOPPED, "")
					svc.binder = null
					svc.serviceHandle = null
				}
			}
			1 -> (target as DeviceInfo).let {
				it.holder.setValue(null)
			}
			2 -> NbUiToolkitActivity.DEFAULT_FLAG.let {
				(target as NbUiToolkitActivity).getBaseBinding().let {
					it.bannerLayout.apply {
						(layoutParams as ViewGroup.MarginLayoutParams).let { params ->
							params.bottomMargin += it.bottomBar.height
							layoutParams = params
						}
					}
				}
			}
			else -> (target as ByteBuffer).let { JavaI420Buffer.a(it) }
		}
	}


}
