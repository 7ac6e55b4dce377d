/*
 * Immutable parcelable record of a name, a greeting id and a migration date.
 */
package app.solo.migration

import android.os.Parcelable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

@Parcelize
data class SoloMigrationGreetingResult(
    val name: String,
    val greetId: String,
    val migrationDate: LocalDate
) : Parcelable
