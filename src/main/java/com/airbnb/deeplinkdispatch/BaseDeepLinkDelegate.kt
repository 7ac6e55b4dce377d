package com.airbnb.deeplinkdispatch

fun List<BaseRegistry>.allDeepLinkEntries(): List<DeepLinkEntry> {
    return flatMap { it.getAllEntries() }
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
