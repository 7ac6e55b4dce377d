/*
 * Stores the quick actions as their type values joined by commas under one preferences key, using
 * commit so the write finishes before returning.
 */
package app.quickactions3

import android.content.SharedPreferences
import androidx.core.content.edit
import app.quickactions.QuickAction

fun SharedPreferences.saveQuickActions(quickActions: List<QuickAction>) =
    edit(commit = true) {
        putString(
            "homescreen_widget_quick_actions",
            quickActions.map { it.type }.joinToString(separator = ",")
        )
    }
