// Arm of app.overview.SwitchLambda (every kind above 2) merged in by R8 from kotlinx-serialization-json's internal
// code (JsonNamesMap's buildDeserializationNamesMap: the element-name map a Json decoder caches per descriptor),
// moved out verbatim because it compiles only inside that library. No app code builds SwitchLambda with such a kind.
package app.overview

import app.authentication.MarkerAnnotations
import app.descriptor.DescriptorKind
import app.descriptor.ElementDescriptor
import app.serialization5.ElementNames
import model.serial.JsonDecoder
import model.serial.PropertyMarker
import java.util.Locale

/** SwitchLambda's kinds above 2, with [target] and [argument] the hub's fields. */
fun switchLambdaLibraryArm(target: Any?, argument: Any?): Any? {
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
                // Every name of the marker is registered.
                for (position in aliases.indices) {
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
        return if (names.isEmpty()) emptyMap<String, Int>() else names
}
