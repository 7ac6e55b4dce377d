package savings

import android.os.Handler
import android.os.Looper
import com.cydalia.nb.NbApplication
import app.consent11.SavingsTinkStatus
import java.util.concurrent.Callable
import kotlin.UInt

class MainLooperHandler(@JvmField val kind: Int) : l1.i_2, I8.g_2<Any?, Any?> {
	override fun apply(o: Any?): Any? {
		return when(kind) {
			0 -> {
				// Kind 0 maps any error to DISABLED instead of passing it on.
				o as Throwable
				SavingsTinkStatus.DISABLED
			}
			else -> {
				o as Callable<*>
				val context = NbApplication.instance
				// Scheduler bound to the main looper
				val l = Looper.getMainLooper()
				E8.b_2.a
				// Fails with a clear message rather than passing a null looper to Handler.
				if(l == null) {
					throw NullPointerException("looper == null")
				}
				E8.c_2(Handler(l))
			}
		}
	}

	override fun g(d: Double): Double {
		val eFunctionKt = l1.e_2.a
		return l1.e_2.d(l1.e_2.d, d)
	}

	companion object {
		@JvmStatic
		fun addToUInt(value: UInt?, delta: Int): Int = value!!.toInt() + delta

		@JvmStatic
		fun appendNumber(text: String, number: Long): String =
				StringBuilder(text).append(number).toString()
	}
}
