/*
 * Maps inputs by kind: kind 0 turns any error into the DISABLED savings status, and other kinds
 * build a main-looper scheduler. Companion helpers do small integer sums and string joins.
 */
package savings

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.os.Looper
import com.cydalia.nb.NbApplication
import app.consent11.SavingsTinkStatus
import java.util.concurrent.Callable
import kotlin.UInt

class MainLooperHandler(@JvmField val kind: Int) : I8.g_2<Any?, Any?> {
	override fun apply_2(o: Any?): Any? {
		return when(kind) {
			0 -> {
				o as Throwable
				SavingsTinkStatus.DISABLED
			}
			else -> {
				o as Callable<*>
				val context = NbApplication.instance
				// Scheduler bound to the main looper
				val l = Looper.getMainLooper()
				E8.b_2.a()
				// Throws before building the scheduler when no main looper exists.
				if(l == null) {
					throw NullPointerException("looper == null")
				}
				AndroidSchedulers.from(l, true)
			}
		}
	}

	companion object {
		/**
		 * Throws on a null value; for example, (5u, 3) gives 8.
		 */
		@JvmStatic
		fun addToUInt(value: UInt?, delta: Int): Int = value!!.toInt() + delta

		@JvmStatic
		fun appendLong(text: String, number: Long): String =
				StringBuilder(text).append(number).toString()
	}
}
