/*
 * Groups stateless helpers used across the app: hex digests (SHA-256, MD5), string and URL
 * encoding, cookie parsing into CookieParams, a block timer, error text building and a family of
 * permission guards. Each guard asks the PermissionChecker about one or more Android permissions
 * and runs the block when they are granted, returning the block's result. Otherwise it hands the
 * missing names and an error callback to reportMissingPermissions and, except for the location
 * guard, returns a fallback. Two guards take a bit mask where bit 8 replaces the caller's error
 * callback with an ignorer, and the network guard also reads bit 4.
 */
package app.logging3

import android.content.Context
import android.util.Base64
import callbacks.ErrorHandler
import app.cookies.CookieParams
import app.permission.PermissionGroups
import app.security.ApiLoggable as Loggable
import support.NetworkStateErrorIgnorer
import app.security.PermissionChecker
import support.StorageErrorIgnorer
import text.StringBuilders
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.HttpCookie
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.AbstractCollection

/**
 * Shared static helpers (hashing, url encoding, permission guards, timing, error texts). The library
 * members R8 merged into this class are kept in ListPagingHelperLibraryArms.kt.
 */
open class ListPagingHelper {
    constructor(flag: Boolean)

    constructor()

    companion object {
        @JvmStatic
        fun sha256Hex(bytes: ByteArray): String {
            val algorithm: MessageDigest = MessageDigest.getInstance("SHA-256")
            val hash: ByteArray = algorithm.digest(bytes)
            var hexString: StringBuilder = StringBuilder()
            for (b in hash) {
                // Masking with 0xff turns a signed byte such as -1 into 255 ("ff"), and a
                // one-digit result such as 10 ("a") gets a leading '0' below, so the output is
                // always 64 lowercase hex characters.
                val hex: String = Integer.toHexString(0xff and b.toInt())
                if (hex.length == 1) {
                    hexString.append('0')
                }
                hexString.append(hex)
            }
            return hexString.toString()
        }

        // Two nulls are equal and a null never equals a non-null; otherwise String.equals compares
        // content case-sensitively.
        @JvmStatic
        fun equals(other: String?, another: String?): Boolean {
            if (other == null) {
                return another == null
            }
            return other.equals(another)
        }

        // Null gives "". URLEncoder writes spaces as '+' and a literal plus as %2B, so the replace
        // only touches former spaces: "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc". UTF-8 must
        // be supported on every Java platform, so the catch only wraps the checked exception.
        @JvmStatic
        fun getUrlEncoded(ref: String?): String {

            if (ref == null) {
                return ""
            }

            try {
                return URLEncoder.encode(ref, "UTF-8").replace("+", "%20")
            } catch (ex: UnsupportedEncodingException) {
                throw RuntimeException(ex)
            }
        }

        // Returns only the host part, without port or path. A string with no protocol, such as
        // "host/path", fails to parse and becomes IllegalArgumentException with the parse error as
        // its cause.
        @JvmStatic
        fun getHost(url: String?): String {
            try {
                var parsed: URL = URL(url)
                return parsed.host
            } catch (ex: MalformedURLException) {
                throw IllegalArgumentException("invalid url", ex)
            }
        }

        // Runs block only when INTERNET is granted; otherwise it reports that single permission
        // through errorBlock with false as the last argument and returns defaultValue without
        // running block.
        @JvmStatic
        fun withInternetPermission(
            permissionRequester: PermissionChecker,
            defaultValue: Any?,
            block: () -> Any?,
            errorBlock: (Error) -> Unit
        ): Any? {
            PermissionGroups.permissions
            if (permissionRequester.isPermissionGranted("android.permission.INTERNET")) {
                return block()
            }
            permissionRequester.reportMissingPermissions(
                listOf("android.permission.INTERNET"),
                errorBlock,
                false
            )
            return defaultValue
        }

        // Puts a comma between items and none at the ends: ["a","b","c"] gives "a,b,c", a single
        // item gives itself, and an empty collection gives "".
        @JvmStatic
        fun joinWithComma(list: AbstractCollection<String>): String {
            var res: StringBuilder = StringBuilder()
            var first: Boolean = true
            for (item in list) {
                if (first) {
                    first = false
                } else {
                    res.append(",")
                }
                res.append(item)
            }
            return res.toString()
        }

        // Checks every name and reports only those not granted, in list order. When any is
        // missing, block does not run and the fixed string "unknown" is returned, because this
        // guard takes no caller default. An empty list runs block directly.
        @JvmStatic
        fun withPermissions(
            permissionRequester: PermissionChecker,
            permissions: List<String>,
            block: () -> Any?,
            errorBlock: (Error) -> Unit
        ): Any? {
            var notGranted: List<String> = permissions.filter { !permissionRequester.isPermissionGranted(it) }
            if (!notGranted.isEmpty()) {
                permissionRequester.reportMissingPermissions(notGranted, errorBlock, false)
                return "unknown"
            }
            return block()
        }

        // Splits every header with HttpCookie.parse and collects the name-value pairs. It then
        // picks out one cookie as the session cookie and takes the shortest max age of the rest as
        // the expiry. A null headers list gives an empty map, no session name and a null expiry.
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun parseCookies(
            url: String,
            sessionHash: String?,
            headers: List<String>?
        ): CookieParams {
            val cookies: List<HttpCookie>
            if (headers != null) {
                val parsed = ArrayList<HttpCookie>()
                for (header in headers) {
                    // HttpCookie.parse throws IllegalArgumentException for a header it cannot
                    // parse, which ends the whole call.
                    parsed.addAll(HttpCookie.parse(header))
                }
                cookies = parsed
            } else {
                cookies = emptyList()
            }
            // When two cookies share a name, associate keeps the later one's value, so later
            // headers win.
            val values: Map<String, String?> = cookies.associate { it.name to it.value }

            // The session cookie is the one whose name hashes (SHA-512, Base64) to sessionHash
            var sessionName: String? = null
            if (sessionHash != null) {
                // Each name is hashed with SHA-512, and its Base64 text is compared with
                // sessionHash. The first match wins; with no match sessionName stays null, so no
                // cookie is excluded from the expiry below.
                for (name in values.keys) {
                    val digest: ByteArray =
                        MessageDigest.getInstance("SHA512").digest(name.toByteArray(Charsets.UTF_8))
                    if (Base64.encodeToString(digest, Base64.NO_WRAP).trim() == sessionHash) {
                        sessionName = name
                        break
                    }
                }
            }

            // Earliest expiry in milliseconds among the other cookies that have a max age
            var maxExpires: Long? = null
            for (cookie in cookies) {
                // A maxAge of -1 means the cookie has no max age, so it is skipped. The smallest
                // value is kept: ages of 3600 and 60 seconds give 60000 ms.
                if (cookie.name != sessionName && cookie.maxAge != -1L) {
                    val expires: Long = cookie.maxAge * 1000L
                    if (maxExpires == null || maxExpires > expires) {
                        maxExpires = expires
                    }
                }
            }

            return CookieParams(url, values, sessionName, maxExpires)
        }

        // Works like the INTERNET guard, but for READ_EXTERNAL_STORAGE. Bit 8 of defaultsMask
        // swaps errorBlock for StorageErrorIgnorer.INSTANCE before any report: masks 8 or 9 use
        // the ignorer, while 0 or 4 use errorBlock. No other bit has an effect here.
        @JvmStatic
        fun withStoragePermission(
            permissionRequester: PermissionChecker,
            defaultValue: Any?,
            block: () -> Any?,
            errorBlock: ErrorHandler,
            defaultsMask: Int
        ): Any? {
            var onError: (Error) -> Unit = errorBlock
            if ((defaultsMask and 8) != 0) {
                onError = StorageErrorIgnorer.INSTANCE
            }
            PermissionGroups.permissions
            if (permissionRequester.isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                return block()
            }
            permissionRequester.reportMissingPermissions(
                listOf("android.permission.READ_EXTERNAL_STORAGE"),
                onError,
                false
            )
            return defaultValue
        }

        // Runs block once, measures it with the wall clock and returns its result unchanged
        // whatever the debug setting. The message, such as "Block load took 12 ms", is only built
        // when isDebug is true. If block throws, the exception passes through and no time is
        // taken.
        @JvmStatic
        fun timeBlock(
            loggable: Loggable,
            blockName: String,
            block: () -> Any?
        ): Any? {
            var before: Long = java.lang.System.currentTimeMillis()
            var res: Any? = block()
            var time: Long = java.lang.System.currentTimeMillis() - before
            if (loggable.isDebug) {
                loggable.tag
                val message: String? = StringBuilders.appendAndBuild(
                    StringBuilder("Block ").append(blockName).append(" took "),
                    time,
                    " ms"
                )
                val text: String = message?.toString() ?: "null"
                for (line in text.lines()) {
                }
            }
            return res
        }

        @JvmStatic
        fun withNetworkStatePermission(
            permissionRequester: PermissionChecker,
            defaultValue: Any?,
            block: () -> Any?,
            errorBlock: (Error) -> Unit,
            defaultsMask: Int
        ): Any? {
            // With bit 4 clear, true is passed as the last reporting argument. With mask 12 the
            // ignorer is used and false is passed; with mask 0, errorBlock is used and true is
            // passed.
            val flagGiven: Boolean = (defaultsMask and 4) == 0
            var onError: (Error) -> Unit = errorBlock
            if ((defaultsMask and 8) != 0) {
                onError = NetworkStateErrorIgnorer.INSTANCE
            }
            PermissionGroups.permissions
            if (permissionRequester.isPermissionGranted("android.permission.ACCESS_NETWORK_STATE")) {
                return block()
            }
            permissionRequester.reportMissingPermissions(
                listOf("android.permission.ACCESS_NETWORK_STATE"),
                onError,
                flagGiven
            )
            return defaultValue
        }

        // %02x formats a Byte unsigned with two digits, so -1 gives "ff" and 5 gives "05". The
        // result is 32 lowercase hex characters.
        @JvmStatic
        fun md5Hex(bytes: ByteArray): String {
            var rb: StringBuilder = StringBuilder()
            for (b in MessageDigest.getInstance("MD5").digest(bytes)) {
                var st: String = String.format("%02x", b)
                rb.append(st)
            }
            return rb.toString()
        }

        // Only null and "" count; a string of spaces is not empty here, unlike in textOrDefault,
        // which treats blank text as missing.
        @JvmStatic
        fun isNullOrEmpty(s: String?): Boolean {
            return s == null || s.isEmpty()
        }

        // Runs block at most once, as soon as either permission is granted, checking coarse first.
        // If neither is granted, both names are reported and nothing is returned.
        @JvmStatic
        fun withLocationPermission(
            permissionRequester: PermissionChecker,
            block: () -> Unit,
            errorBlock: (Error) -> Unit
        ) {
            // Reading the field initializes PermissionGroups before the check
            PermissionGroups.permissions
            val permissions: List<String> = listOf(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
            // Either location permission is enough
            for (permission in permissions) {
                if (permissionRequester.isPermissionGranted(permission)) {
                    block()
                    return
                }
            }
            permissionRequester.reportMissingPermissions(permissions, errorBlock, false)
        }

        // Only fine location is accepted here; coarse alone is not enough. A denied call returns
        // the Unit defaultValue, while a granted one returns whatever block gives.
        @JvmStatic
        fun withFineLocationPermission(
            permissionRequester: PermissionChecker,
            defaultValue: Unit,
            block: () -> Any?,
            errorBlock: (Error) -> Unit
        ): Any? {
            PermissionGroups.permissions
            if (permissionRequester.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")) {
                return block()
            }
            permissionRequester.reportMissingPermissions(
                listOf("android.permission.ACCESS_FINE_LOCATION"),
                errorBlock,
                false
            )
            return defaultValue
        }

        // Works like the INTERNET guard, but for READ_PHONE_STATE, with no mask and false as the
        // last reporting argument.
        @JvmStatic
        fun withPhoneStatePermission(
            permissionRequester: PermissionChecker,
            defaultValue: Any?,
            block: () -> Any?,
            errorBlock: (Error) -> Unit
        ): Any? {
            PermissionGroups.permissions
            if (permissionRequester.isPermissionGranted("android.permission.READ_PHONE_STATE")) {
                return block()
            }
            permissionRequester.reportMissingPermissions(
                listOf("android.permission.READ_PHONE_STATE"),
                errorBlock,
                false
            )
            return defaultValue
        }

        // NaN and both infinities map to -1.0f; every finite value, including -0.0f, passes
        // through.
        @JvmStatic
        fun finiteOrDefault(value: Float): Float {
            if (!value.isInfinite() && !value.isNaN()) {
                return value
            }
            return -1.0f
        }

        // Uses the runtime class's simple name, so a subclass gives its own name; a 30-character
        // name keeps its first 23.
        @JvmStatic
        fun defaultLogTag(loggable: Loggable): String {
            var simpleName: String = loggable.javaClass.simpleName
            // Tags are cut to 23 characters
            if (simpleName.length > 23) {
                simpleName = simpleName.substring(0, 23)
            }
            return simpleName
        }

        // Null and blank text both count as missing, so " " and "\t" give value; any other text is
        // returned through toString.
        @JvmStatic
        fun textOrDefault(text: CharSequence?, value: String): String {
            if (text != null && !text.isBlank()) {
                return text.toString()
            }
            return value
        }

        // A non-blank message gives the message, a newline and the stack trace. The trace's first
        // line comes from Throwable.toString, which normally includes the message, so the message
        // usually appears twice. Otherwise only the trace is returned.
        @JvmStatic
        fun fullMessage(e: Throwable): String {
            val message: String? = e.message
            if (message != null && !message.isBlank()) {
                val message1: String? = e.message
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer, true))
                return message1 + "\n" + writer.toString()
            }
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer, true))
            return writer.toString()
        }

        // Turns a pattern with '*' wildcards into a case-insensitive regex; other characters match literally
        @JvmStatic
        fun wildcardToRegex(pattern: String): Regex {
            val builder = StringBuilder()
            var start = 0
            while (true) {
                // Each pass escapes the literal run before the next '*' and adds ".*". So "a*b"
                // gives escaped "a", then ".*", then escaped "b"; "**" gives ".*.*"; and a pattern
                // with no star is just its escaped text. The regex has no anchors, so whether it
                // must cover the whole input depends on whether the caller uses matches or find.
                val star: Int = pattern.indexOf("*", start)
                if (star == -1) {
                    if (start < pattern.length) {
                        builder.append(Regex.escape(pattern.substring(start, pattern.length)))
                    }
                    return Regex(builder.toString(), RegexOption.IGNORE_CASE)
                }
                val escaped: String = Regex.escape(pattern.substring(start, star))
                if (escaped.length > 0) {
                    builder.append(escaped)
                }
                builder.append(".*")
                start = star + 1
            }
        }

        /** [getUrlEncoded] under the name the upload headers use. */
        @JvmStatic
        fun urlEncode(ref: String?): String = getUrlEncoded(ref)

        /** [textOrDefault] under the name the data collectors use. */
        @JvmStatic
        fun ifBlankUse(text: CharSequence?, value: String): String = textOrDefault(text, value)

        /** [fullMessage] under the name the data collectors use for a failed collection. */
        @JvmStatic
        fun describeError(e: Throwable): String = fullMessage(e)

        /** [timeBlock] under the name the preloading providers use. */
        @JvmStatic
        fun runTraced(loggable: Loggable, blockName: String, block: () -> Any?): Any? = timeBlock(loggable, blockName, block)
    }
}
