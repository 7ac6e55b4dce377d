/*
 * A single class whose constructor-set type chooses what apply_2 does: type 0 turns any Throwable
 * into true, and any other type returns the features of a FeaturesConfig. c returns a new empty
 * TreeSet on every call. The companion adds small helpers that read and write Parcel data and
 * build strings.
 */
package app.obderix

import I8.g_2
import android.os.Parcel
import app.upload.config.FeaturesConfig
import j7.h_2
import java.util.HashMap
import java.util.TreeSet
import nb.common.config.AppVariant

class MultiFunction : h_2<Any>, g_2<Any?, Any?> {
    private val type: Int
    override fun apply_2(obj: Any?): Any {
        // Each branch casts obj without checking, so an object of the wrong class throws
        // ClassCastException instead of returning a value.
        return when (type) {
            0 -> {
                val throwable = obj as Throwable
                throwable.message
                true
            }
            else -> (obj as FeaturesConfig).features
        }
    }

    override fun c(): Any {
        // This TreeSet has no comparator, so any elements added later must be mutually Comparable.
        return TreeSet<Any?>()
    }

    constructor(i: Int) {
        type = i
    }

    companion object {
        /** Reads one item with creator, adds it to out and returns the next index (outIndex + step). */
        @JvmStatic
        fun <T> readListItem(creator: android.os.Parcelable.Creator<out T>, parcel: Parcel, out: ArrayList<T>, outIndex: Int, step: Int): Int {
            out.add(creator.createFromParcel(parcel))
            return outIndex + step
        }

        fun resolveConfigValue(
            amount: AppVariant,
            expression: String,
            other: AppVariant,
            parameterName: String
        ): Int {
            return amount.country
        }

        @JvmStatic
        fun appendIntAndString(sb: StringBuilder, i: Int, str: String): String {
            // Returns everything in the builder, not only what was appended here. For example, "x"
            // with 5 and "y" gives "x5y".
            sb.append(i)
            sb.append(str)
            return sb.toString()
        }

        fun appendListAndChar(sb: StringBuilder, list: List<*>?, c: Char): String {
            // A null list is appended as the text "null".
            sb.append(list)
            sb.append(c)
            return sb.toString()
        }

        fun writeCountAndIterate(parcel: Parcel, i: Int, list: List<*>): Iterator<*> {
            // Writes i, then the list size. The caller must then write exactly that many elements
            // from the returned iterator.
            parcel.writeInt(i)
            parcel.writeInt(list.size)
            return list.iterator()
        }

        fun putIntPair(firstValue: Int, hashMap: HashMap<String?, Int?>, firstKey: String?, secondValue: Int, secondKey: String?) {
            // If both keys are equal, secondValue replaces firstValue. HashMap also accepts null
            // keys.
            hashMap.put(firstKey, firstValue)
            hashMap.put(secondKey, secondValue)
        }
    }
}
