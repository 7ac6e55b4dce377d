package savings

import app.appbar.HostViewState
import app.payment.di.ServiceFactoryD
import app.display.Displayable
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment
import app.listener.EventListener
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import androidx.core.os.bundleOf

/**
 * Each kind casts its argument to a different type, so a wrong argument for the kind throws
 * ClassCastException.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class SwitchFunction(@JvmField val kind: Int) : (Any?) -> Any? {
	override fun invoke(o: Any?): Any? {
		return when(kind) {
			0 -> {
				o as InvestorClassificationV2Fragment.ScreenToProceed
				bundleOf("SCREEN_TO_PROCEED_EXTRA" to o)
			}
			1 -> {
				o as Module
				// Registers a singleton definition in the root scope: the CSD session listener
				// (CsdManager, which ServiceFactoryD kind 1 builds) under the EventListener type that
				// SessionManager and the login screens resolve.
				o.indexPrimaryType(SingleInstanceFactory(BeanDefinition(zr.b_2.e, EventListener::class, null, ServiceFactoryD(1), Kind.Singleton, emptyList<KClass<*>>()
				)))
				Unit
			}
			// Kind 2 only checks the type and returns Unit.
			2 -> {
				o as Displayable
				Unit
			}
			else -> {
				// Any kind other than 0, 1 or 2 is treated as a HostViewState.
				o as HostViewState
				o.actionBarState
			}
		}
	}
}
