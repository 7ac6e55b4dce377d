/*
 * Lazily builds one preferences DataStore per delegate the first time a Context property reads it,
 * then returns that same instance on every later read. Creation uses the application context, so
 * the store outlives the Context it was first read through.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(
  private val fileName: String,
  private val serializer: ReplaceFileCorruptionHandler<Preferences>?,
  private val migrationsProducer: (Context) -> List<DataMigration<Preferences>>,
  private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

  private val lock = Any()

  @Volatile
  private var instance: DataStore<Preferences>? = null

  override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
    // Double-checked locking: the volatile field lets readers skip the lock once the store is set,
    // and the second null check inside the lock keeps two racing threads from creating two stores
    // over one file.
    return instance ?: synchronized(lock) {
      instance ?: run {
        val context = thisRef.applicationContext
        PreferenceDataStoreFactory.create(
          serializer,
          migrationsProducer(context),
          scope
        ) {
          context.preferencesDataStoreFile(fileName)
        }.also { c ->
          instance = c
        }
      }
    }
  }
}
