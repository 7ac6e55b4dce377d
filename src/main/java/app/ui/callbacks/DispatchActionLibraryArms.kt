// An arm of app.ui.callbacks.DispatchAction that R8 merged in from androidx.navigation's internals (NavDeepLink's
// lazy map of query-parameter patterns, on its minified deep-link class), moved out verbatim because it compiles only
// inside that library. No app code builds DispatchAction kind 12.
package app.ui.callbacks

import android.net.Uri
import deeplink.DeepLinkPattern

/** DispatchAction kind 12, with [target] the hub's target. */
fun dispatchActionKind12(target: Any?): Any? {
    // Builds a matching pattern for every query parameter declared in the URI pattern
    val link = target as DeepLinkPattern
    // LinkedHashMap keeps parameters in the order they appear in the pattern. The map
    // stays empty when the link has no query parameters.
    val queries: MutableMap<String, DeepLinkPattern.ParamQuery> = LinkedHashMap()
    if (link.hasQueryParams.value as Boolean) {
        val uriPattern = link.uriPattern!!
        val uri = Uri.parse(uriPattern)
        for (paramName in uri.queryParameterNames) {
            val builder = StringBuilder()
            val queryParameters = uri.getQueryParameters(paramName)
            // A parameter repeated in the pattern is rejected rather than matched
            // against one of its values.
            if (queryParameters.size > 1) {
                throw IllegalArgumentException(
                    "Query parameter $paramName must only be present once in $uriPattern. To support repeated query parameters, use an array type for your argument and the pattern provided in your URI will be used to parse each query parameter instance."
                )
            }
            var queryParam: String? = queryParameters.firstOrNull()
            // With no value in the list, the parameter's own name becomes the text to
            // match, and the link is marked as having a valueless parameter.
            if (queryParam == null) {
                link.hasValuelessQueryParam = true
                queryParam = paramName
            }
            // Text between matches is escaped as a literal, and each match becomes an
            // optional lazy group of at least one character. For a value "x" +
            // argument + "y" this gives escaped "x", the group, escaped "y", then "$".
            var result = DeepLinkPattern.ARGUMENT_REGEX.find(queryParam)
            val paramQuery = DeepLinkPattern.ParamQuery()
            var appendPos = 0
            while (result != null) {
                val argumentName = result.groups[1]!!.value
                paramQuery.arguments.add(argumentName)
                // Only non-empty literal runs are escaped and appended.
                if (result.range.first > appendPos) {
                    builder.append(Regex.escape(queryParam.substring(appendPos, result.range.first)))
                }
                builder.append("([\\s\\S]+?)?")
                // range.last is inclusive, hence the +1 to resume after the match.
                appendPos = result.range.last + 1
                result = result.next()
            }
            if (appendPos < queryParam.length) {
                builder.append(Regex.escape(queryParam.substring(appendPos)))
            }
            // Only the end is anchored here.
            val pattern = builder.append("\$").toString()
            paramQuery.paramRegex = DeepLinkPattern.patternFrom(pattern)
            queries[paramName] = paramQuery
        }
    }
    return queries
}
