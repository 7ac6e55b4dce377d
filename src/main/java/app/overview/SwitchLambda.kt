package app.overview

import app.authentication.MarkerAnnotations
import app.display.Displayable
import app.descriptor.DescriptorKind
import app.descriptor.ElementDescriptor
import app.flow2.BaseSearchOption
import app.pfm.data.PfmBudgetRepository
import app.serialization5.ElementNames
import model.serial.JsonDecoder
import model.serial.PropertyMarker
import nb.features.mmf.view.LoanProductListOverviewFragment
import pfm.data.PeriodType
import java.util.Locale

/**
 * Runs one of several actions chosen by kind; target and argument are cast to the types that kind
 * expects, so a mismatched pair fails with a cast error when invoked.
 */
class SwitchLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    /**
     * Always builds kind 2, so the repository and cookies land where that branch casts them.
     */
    constructor(repo: PfmBudgetRepository, cookies: List<*>) : this(2, repo, cookies) {
        PeriodType.DAILY
    }

    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as LoanProductListOverviewFragment
                fragment.bt().r(argument as Displayable, fragment, "LoanProductListOverviewFragment")
                Unit
            }
            1 -> {
                val result = argument as BaseSearchOption
                val callback = target as Function1<BaseSearchOption, Unit>
                callback.invoke(result)
                Unit
            }
            2 -> {
                val repo = target as PfmBudgetRepository
                val cookies = argument as List<*>
                repo.pfmApi.getIncomeAndExpenses(repo.pfmId, PeriodType.MONTHLY.getName(), cookies)
            }
            else -> {
                val decoder = argument as JsonDecoder
                val descriptor = target as ElementDescriptor
                // Names are lowercased only when the decoder ignores case and the descriptor kind
                // is Named; otherwise they are stored as written.
                val caseInsensitive = decoder.configuration.ignoreCase && descriptor.kind == DescriptorKind.Named
                val names = LinkedHashMap<String, Int>()
                ElementNames.validate(descriptor, decoder)
                val count = descriptor.getN()
                var index = 0
                while (index < count) {
                    val annotations = descriptor.getElementAnnotations(index)
                    val markers = ArrayList<PropertyMarker>()
                    for (entry in annotations) {
                        if (entry is PropertyMarker) {
                            markers.add(entry)
                        }
                    }
                    // Aliases are used only when exactly one PropertyMarker is present; none, or
                    // two or more, adds no aliases.
                    val marker = markers.singleOrNull()
                    if (marker != null) {
                        val aliases = (marker as MarkerAnnotations.Proxy.Instance).names
                        // Only the first two names of the marker are registered.
                        for (position in 0 until 2) {
                            var alias = aliases[position]
                            if (caseInsensitive) {
                                alias = alias.lowercase(Locale.ROOT)
                            }
                            ElementNames.putName(names, descriptor, alias, index)
                        }
                    }
                    // With case-insensitive matching the lowercased element name is also
                    // registered for the same index.
                    val candidates = if (caseInsensitive) {
                        descriptor.getElementName(index).lowercase(Locale.ROOT)
                    } else {
                        null
                    }
                    if (candidates != null) {
                        ElementNames.putName(names, descriptor, candidates, index)
                    }
                    index += 1
                }
                // When no name was collected, an empty map is returned instead of the builder.
                if (names.isEmpty()) emptyMap<String, Int>() else names
            }
        }
    }
}
