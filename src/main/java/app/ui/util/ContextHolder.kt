/*
 * Wraps a Context so it travels as a single value.
 */
package app.ui.util

import android.content.Context

class ContextHolder(open val context: Context)
