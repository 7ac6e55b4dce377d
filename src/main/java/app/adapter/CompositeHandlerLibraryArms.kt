// Members of app.adapter.CompositeHandler merged in by R8 from library internals, moved out verbatim because they
// compile only inside their libraries: Google Play services measurement (B_2 / B1_2 / p_2), WorkManager's Room
// PreferenceDao_Impl (the Preference table's insert and long_value query on WorkDatabase_Impl) and androidx.viewpager's
// ViewPager insets listener (the children's smallest insets, kept in one Rect). CompositeHandler implemented B_2,
// EntityWriter and StatementProvider for them. No app code builds these kinds.
package app.adapter

import androidx.core.view.WindowInsetsCompat
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl
import app.ui.insets.AccessibilityUtils
import app.ui.insets.StatementProvider
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.p_2
import preference.EntityWriter
import preference.Preference
import preference.PreferenceDao
import room.RoomDatabaseHandle
import room.RoomStatement
import room.util.RoomCursorUtil

class CompositeHandlerLibraryArms(
    val first: Any?,
    val second: Any?
) : StatementProvider,
    EntityWriter,
    B_2 {

    /**
     * This one Rect is overwritten on every insets pass.
     */
    constructor(viewPager: ViewPager) : this(
        first = Rect(),
        second = viewPager
    )

    /**
     * The DAO wraps the same database, so write and getLongValue use one handle.
     */
    constructor(database: WorkDatabase_Impl) : this(
        first = database,
        second = PreferenceDao(database)
    )

    override fun a(value: p_2): B1_2 {
        return (first as B1_2).a().apply {
            e(second as String, value)
        }
    }

    override fun write(preference: Preference) {
        val database: RoomDatabaseHandle = first as WorkDatabase_Impl
        // The check runs before the transaction opens. If insert throws, setTransactionSuccessful
        // is skipped and endTransaction in finally ends the transaction without marking it
        // successful.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (second as PreferenceDao).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns null both when no row has the key and when long_value is SQL NULL.
     */
    override fun getLongValue(key: String): Long? {
        // 1 is the bind argument count and matches the single placeholder.
        val statement = RoomStatement.acquire(
            1,
            "SELECT long_value FROM Preference where `key`=?"
        )
        statement.bindString(1, key)
        
        val database: RoomDatabaseHandle = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        
        val cursor = RoomCursorUtil.query(
            database,
            statement
        )
        
        return try {
            if (cursor.moveToFirst()) {
                if (cursor.isNull(0)) null else cursor.getLong(0)
            } else null
        } finally {
            // Runs on every path, including exceptions, and closes the cursor before the statement
            // is released.
            cursor.close()
            statement.release()
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val result = AccessibilityUtils.applyWindowInsets(view, insets)
        
        // When this check holds, the insets are returned as they are, with no child adjustment.
        if (result.a.o()) {
            return result
        }
        
        val rect = first as Rect
        rect.left = result.b()
        rect.top = result.d()
        rect.right = result.c()
        rect.bottom = result.a()
        
        val viewPager: ViewGroup = second as ViewPager
        val childCount = viewPager.childCount
        
        // Keep for each edge the smallest inset reported back by the children
        for (i in 0 until childCount) {
            val childInsets = AccessibilityUtils.childInsets(
                viewPager.getChildAt(i), 
                result
            )
            // Example: parent left 24 and children 24 and 0 give left 0. With no children the
            // parent values stay.
            rect.left = minOf(childInsets.b(), rect.left)
            rect.top = minOf(childInsets.d(), rect.top)
            rect.right = minOf(childInsets.c(), rect.right)
            rect.bottom = minOf(childInsets.a(), rect.bottom)
        }
        
        // Builder chosen by SDK level: 34 and up, 30 to 33, 29, then below 29.
        val builder: WindowInsetsCompat.e_2 = when {
            Build.VERSION.SDK_INT >= 34 -> 
                WindowInsetsCompat.d_2(result)
            Build.VERSION.SDK_INT >= 30 -> 
                WindowInsetsCompat.c_2(result)
            Build.VERSION.SDK_INT >= 29 -> 
                WindowInsetsCompat.b_2(result)
            else -> 
                WindowInsetsCompat.a_2(result)
        }
        
        // Sets the per-edge minimums onto the copy of result.
        builder.g(
            q2.e_2.c(rect.left, rect.top, rect.right, rect.bottom)
        )
        
        return builder.b()
    }
}
