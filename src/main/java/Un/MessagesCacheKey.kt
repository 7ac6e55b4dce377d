package Un

/** The cache key of the customer communications lists (kind 1: messages), under the name its caller imports. */
typealias MessagesCacheKey = communications.AlertsCacheKey
