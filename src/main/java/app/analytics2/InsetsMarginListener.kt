/*
 * Applies window insets to a view's margins and, depending on type, converts a value in apply_2.
 * The insets handler copies left, right and bottom insets into the view's margins and passes the
 * insets on unchanged. apply_2 returns the meetings of an envelope for type 2 and a new
 * ProductList for any other type. The companion holds static helpers for regex matching,
 * concatenation, throwing and adding entry pairs.
 */
package app.analytics2

import A2.C_2
import androidx.core.view.WindowInsetsCompat
import I8.g_2
import Y3.d_2
import android.view.View
import android.view.ViewGroup
import app.payments.accounts.ProductList
import app.prebooking.PreBookedMeetingDetailsEnvelope
import entries.Entry
import entries.EntryList
import kotlin.jvm.internal.Intrinsics

class InsetsMarginListener(val type: Int) : g_2<Any?, Any?>, d_2.b_2, C_2
{

	companion object
	{
		@JvmStatic
		fun regexMatches(pattern: String, toCheck: String): Boolean
		{
			// The whole string must match: pattern "a+" matches "aaa" but not "aaab".
			return Regex(pattern).matches(toCheck)
		}

		@JvmStatic
		fun concatStrings(a: String, b: String?, c: String?): StringBuilder
		{
			// A null b or c is appended as the text "null", so ("x", null, "y") gives "xnully".
			return StringBuilder(a).append(b).append(c)
		}

		@JvmStatic
		fun fail(message: String): Nothing
		{
			throw IllegalStateException(message)
		}

		@JvmStatic
		fun addTwoFields(key1: Entry.Key, value1: Entry.Value, caller: EntryList, key2: Entry.Key, value2: Entry.Value)
		{
			caller.add(Entry.of(key1, value1))
			caller.add(Entry.of(key2, value2))
		}

		@JvmStatic
		fun buildFieldParams(key: AnalyticsKey?, keyString: String, keyRaw: String?, keyInner: String): CustomData
		{
			// Throws when key or keyRaw is null, using keyString and keyInner as the names in the
			// message; otherwise returns a new empty CustomData.
			Intrinsics.checkNotNullParameter(key, keyString)
			val params = CustomData()
			Intrinsics.checkNotNullExpressionValue(keyRaw, keyInner)
			return params
		}
	}

	override fun g(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat
	{
		// With only an else branch, type has no effect here.
		when (this.type)
		{
			else ->
			{
				val insets = windowInsets.getInsets(647)
				(view.layoutParams as ViewGroup.MarginLayoutParams).run {
					// The top margin keeps its value; setting layoutParams back at the end makes
					// the view take up the new margins.
					leftMargin = insets.left
					rightMargin = insets.right
					bottomMargin = insets.bottom
					view.layoutParams = this
				}
				return windowInsets
			}
		}
	}

	override fun apply_2(o: Any?): Any?
	{
		when (this.type)
		{
			2 -> return (o as PreBookedMeetingDetailsEnvelope).meetings
			else ->
			{
				// Any type other than 2 expects a Throwable and fails with a ClassCastException
				// otherwise.
				o as Throwable
				return ProductList()
			}
		}
	}
}
