package com.airbnb.deeplinkdispatch

fun List<BaseRegistry>.allDeepLinkEntries(): List<DeepLinkEntry> {
    return flatMap { it.registeredDeepLinks }
}

fun List<BaseRegistry>.duplicatedDeepLinkEntries(): Map<DeepLinkEntry, List<DeepLinkEntry>> {
    val deepLinkEntryList = allDeepLinkEntries()

    // Only entries that share their URLs with at least one other entry are kept
    return deepLinkEntryList.mapNotNull { deepLinkEntry ->
        val matchesList = deepLinkEntryList.filter { deepLinkEntry !== it && deepLinkEntry.templatesMatchesSameUrls(it) }

        // Matches are listed in both directions: if A and B overlap, the map holds A to [B] and B
        // to [A].
        matchesList.takeIf { it.isNotEmpty() }?.let { deepLinkEntry to it }
    }.toMap()
}

// deeplinkdispatch-base 5.1.0 has no DeepLinkEntry.templatesMatchesSameUrls: two templates match the
// same URLs when they are equal once each {placeholder} is reduced to a bare one.
private val placeholderRegex = Regex("\\{[^}]*\\}")

private fun DeepLinkEntry.templatesMatchesSameUrls(other: DeepLinkEntry): Boolean =
    uriTemplate.replace(placeholderRegex, "{}") == other.uriTemplate.replace(placeholderRegex, "{}")
