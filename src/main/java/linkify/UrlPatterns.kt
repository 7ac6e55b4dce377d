package linkify

/** Android's own URL, e-mail and phone patterns (Patterns.WEB_URL and the others). */
typealias UrlPatterns = android.util.Patterns
