package app.storage

import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
  private val fileName: String,
  private val serializer: K2.b_2<N2.f_2>?,
  private val migrationsProducer: (Context) -> List<J2.e_2<N2.f_2>>,
  private val scope: app.coroutine.E_2
) : ReadOnlyProperty<Context, N2.c_2> {

  private val lock = Any()

  @Volatile
  private var instance: N2.c_2? = null

  override fun getValue(thisRef: Context, property: KProperty<*>): N2.c_2 {
    // This is double-checked locking. @Volatile makes an instance written under the lock visible
    // to threads that skip the lock.
    return instance ?: synchronized(lock) {
      instance ?: run {
        // The application context is used so the store never holds on to the Context it was first
        // read through.
        val context = thisRef.applicationContext
        N2.e_2.a(
          serializer,
          migrationsProducer(context),
          scope
        ) {
          A0.T_2.g(context, fileName)
        }.also { c ->
          instance = c
        }
      }
    }
  }
}
