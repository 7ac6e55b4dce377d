/*
 * Turns feature id strings into Feature values, ignoring case and dropping unknown ids, and turns
 * Features back into ids.
 */
package app.common.features

fun Collection<String>.toFeatures(): Set<Feature> =
    mapNotNull { id -> Feature.all.firstOrNull { feature -> feature.id.equals(id, ignoreCase = true) } }.toSet()

fun Collection<Feature>.toIds(): List<String> = map { it.id }.toList()
