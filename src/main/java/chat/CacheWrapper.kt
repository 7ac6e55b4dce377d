package chat

/** The chat options cache ([ChatOptionsCache]) under the name ChatAvailabilityChecker's callers look it up by. */
typealias CacheWrapper = ChatOptionsCacheApi
