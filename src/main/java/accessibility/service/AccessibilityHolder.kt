package accessibility.service

/** What the accessibility checks read their context, gson and service lists from. */
typealias AccessibilityHolder = AccessibilityServiceProvider
