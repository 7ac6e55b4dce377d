/*
 * Puts one SharedPreferences file at a time behind a single SharedPreferences object, so callers
 * keep one reference while the active customer changes. selectCustomer swaps the preferences
 * field, and every overridden method forwards to whatever file that field holds at the moment of
 * the call. Editors and listeners therefore stay bound to the file that was active when they were
 * obtained or registered.
 */
package nb.common.config

import android.content.Context
import android.content.SharedPreferences

/**
 * Support for storing shared preferences per customer rather than globally.
 */
class CustomerSharedPreferences(private val context: Context) : SharedPreferences {
    // Start with the default customer's preferences
    private var preferences: SharedPreferences = context.getSharedPreferences("default_customer", Context.MODE_PRIVATE)

    /** Select customer SharedPreferences to use. */
    fun selectCustomer(customer: String?) {
        if (customer == null) {
            // Fall back to the default customer
            preferences = context.getSharedPreferences("default_customer", Context.MODE_PRIVATE)
        } else {
            // The customer string is used directly as the file name, so passing "default_customer"
            // shares the file used for null.
            preferences = context.getSharedPreferences(customer, Context.MODE_PRIVATE)
            if ("demo_customer" == customer) {
                // The demo customer always starts with empty preferences
                val editor = preferences.edit()
                editor.clear()
                // commit writes synchronously, so the demo file is already empty when
                // selectCustomer returns. This clearing happens on every selection of the demo
                // customer.
                editor.commit()
            }
        }
    }

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun edit(): SharedPreferences.Editor = preferences.edit()

    override fun getAll(): MutableMap<String, *> = preferences.all

    override fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    override fun getFloat(key: String, defValue: Float): Float = preferences.getFloat(key, defValue)

    override fun getInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)

    override fun getLong(key: String, defValue: Long): Long = preferences.getLong(key, defValue)

    override fun getString(key: String, defValue: String?): String? = preferences.getString(key, defValue)

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? = preferences.getStringSet(key, defValues)

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        preferences.registerOnSharedPreferenceChangeListener(listener)

    /**
     * This acts on the currently selected file. A listener registered before a selectCustomer call
     * must be unregistered before that call, or it stays on the old file.
     */
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
}
