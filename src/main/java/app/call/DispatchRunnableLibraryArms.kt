// Arm of app.call.DispatchRunnable merged in by R8 from the camera library (kind 1: clearing the value holder of
// the minified app.camera.DeviceInfo), moved out verbatim because it compiles only inside that library; nothing
// builds kind 1.
package app.call

import app.camera.DeviceInfo

class DispatchRunnableLibraryArms(val type: Int, val target: Any) : Runnable
{
	override fun run()
	{
		when (type)
		{
			1 -> (target as DeviceInfo).let {
				it.holder.setValue(null)
			}
		}
	}
}
