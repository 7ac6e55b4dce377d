package app.ui.actions

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Koin injection parameters, chosen by [kind] from [target]. Kind 15: the hosting activity of the
 * card's Google Pay enrol promo, for its tap-and-pay clients (as ThunkDispatcher 11 gives them for
 * the card badges).
 */
class ParametersProvider(@JvmField val kind: Int, @JvmField val target: Any) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = when (kind) {
        15 -> parametersOf((target as Fragment).requireActivity())
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
