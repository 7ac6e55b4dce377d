// Members of MultiHandler2 merged in by R8 from library internals, moved out because they compile only inside those libraries:
// androidx.compose.animation.core (o0: the per-threshold spring Animations of a vectorized spring spec, kind 18; MultiHandler2
// implemented o0.s_2 for it) and Google datatransport's Dagger component builder (f5/g5/h5/k5/l5/m5, build()).
package app.dispatch

import android.content.Context

/**
 * The o0.s_2 part of MultiHandler2 (kind 18), moved verbatim: the constructor and get(index).
 */
class MultiHandler2LibrarySprings(val kind: Int) : o0.s_2 {
  var target: Any? = null

  /**
   * Builds one o0.F_2 per threshold, all with the same damping and stiffness. get(index) only
   * accepts indices below thresholds.b().
   */
  constructor(dampingRatio: Float, stiffness: Float, thresholds: o0.r_2) : this(18) {
    val size = thresholds.b()
    this.target = Array(size) { index -> o0.F_2(dampingRatio, stiffness, thresholds.a(index)) }
  }

  override fun get(index: Int): o0.E_2 {
    // Only valid for kind 18, whose target is the F_2 array.
    return (target as Array<o0.F_2>)[index]
  }
}

/** MultiHandler2's datatransport component builder, moved verbatim. */
fun MultiHandler2.build(): f5.e_2 {
    // A null target throws IllegalStateException. A non-Context target fails the cast.
    val context = target as Context?
      ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
    val component = f5.e_2()
    // Fields are filled in dependency order. Later steps read b, c, d, e and f after they are
    // assigned, so moving an assignment down leaves a later read unset.
    component.a = h5.a_2.a(f5.h_2.a_2.a)
    val contextFactory = h5.c_2(context)
    component.b = contextFactory
    val creationContextFactory = g5.j_2(contextFactory)
    component.c = h5.a_2.a(g5.l_2(contextFactory, creationContextFactory))
    val contextProvider = component.b
    component.d = m5.v_2(contextProvider)
    val storeConfigProvider = h5.a_2.a(m5.f_2(contextProvider))
    component.e = storeConfigProvider
    val schemaProvider = component.d
    val eventStoreProvider = h5.a_2.a(m5.m_2(schemaProvider, storeConfigProvider))
    component.f = eventStoreProvider
    val schedulingConfig = k5.f_2()
    val appContextProvider = component.b
    val workScheduler = f5.p_2(appContextProvider, eventStoreProvider, schedulingConfig, 1)
    val executorProvider = component.a
    val backendRegistryProvider = component.c
    val scheduler = k5.d_2(executorProvider, backendRegistryProvider, workScheduler, eventStoreProvider, eventStoreProvider)
    val uploader = l5.k(
      appContextProvider,
      backendRegistryProvider,
      eventStoreProvider,
      workScheduler,
      executorProvider,
      eventStoreProvider,
      eventStoreProvider
    )
    val workInitializer = l5.m_2(executorProvider, eventStoreProvider, workScheduler, eventStoreProvider)
    component.g = h5.a_2.a(f5.p_2(scheduler, uploader, workInitializer, 0))
    return component
  }

/**
 * MultiHandler2's m4.d_2 part (a library component handing out its coroutine job, app.coroutine.M_2 as L_2), moved
 * verbatim; no app code asks a MultiHandler2 for it.
 */
class MultiHandler2LibraryJob(val kind: Int, var target: Any?) : m4.d_2 {
  override fun a(): app.coroutine.L_2 {
    return target as app.coroutine.M_2
  }
}
