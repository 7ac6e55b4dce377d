/*
 * Builds the OkHttp configuration for API calls: a per-instance disk cache, timeouts, optional
 * certificate pinning, a fixed TLS spec, and a chain of interceptors that add headers, set a JSON
 * content type, rewrite demo URLs and watch for 403 responses. Everything happens in the
 * constructor, on the public builder. The client field is not assigned here. The companion holds
 * the shared instance counter, the host patterns and the pins that the constructor reads.
 */
package app.cache.task

import android.content.Context
import nb.common.config.AppVariant
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

open class ApiHttpClientFactory(context: Context, variant: AppVariant, host: String?, notifier: StateHolder) {
    var client: OkHttpClient? = null
    var builder: OkHttpClient.Builder = OkHttpClient.Builder()
    init {
        // Each new instance takes the next counter value, so the first gets "HttpCache0", the next
        // "HttpCache1", and no two instances in one process share a cache directory.
        val number = requestCounter.getAndIncrement()
        // The cache limit is 10 × 1024 × 1024 = 10,485,760 bytes.
        builder.cache(Cache(File(context.cacheDir.absolutePath, "HttpCache$number"), 10L * 1024 * 1024))
        builder.connectTimeout(15_000L, TimeUnit.MILLISECONDS)
        // Connecting may take up to 15 seconds; a read may wait up to 75 seconds between bytes.
        builder.readTimeout(75_000L, TimeUnit.MILLISECONDS)
        // Certificates are pinned only for hosts matching one of the known host patterns
        if (host != null) {
            val resources = context.resources
            for (pattern in patterns) {
                // Only the first pattern that matches is used, because the loop breaks after
                // installing the pinner.
                if (pattern.matches(host)) {
                    val patterns = certificatePins.copyOf()
                    val pins = CertificatePinner.Builder()

                    // Each pin is bound to the exact host string passed in, not to a wildcard, so
                    // a connection to that host passes if any one of these pins matches its
                    // certificate chain.
                    for (pinString in patterns) {
                        pins.add(host, pinString)
                    }

                    builder.certificatePinner(pins.build())
                    break
                }
            }
        }
        // Only these suites are offered; a server that accepts none of them fails the TLS
        // handshake.
        val cipherSuiteList = arrayOf(
            CipherSuite.TLS_AES_128_GCM_SHA256, CipherSuite.TLS_AES_256_GCM_SHA384, CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA)
        val specBuilder = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        specBuilder.tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
        specBuilder.cipherSuites(*cipherSuiteList)
        val connectionSpecList =  Collections.singletonList(specBuilder.build())

        builder.connectionSpecs(connectionSpecList)
        // Redirects that switch between HTTPS and HTTP are not followed.
        builder.followSslRedirects(false)
        // HeaderInterceptor adds these in list order, and it skips any header that the request
        // already carries with a non-empty value.
        val headers = listOf<HeaderInterceptor.Header>(
            AcceptLanguageHeader(variant),
            DeviceIdHeader(context),
            UserAgentHeader(context, variant),
            CountryHeader(variant),
            SegmentHeader(variant),
            LanguageHeader(variant),
            VersionHeader(variant),
            EcHeader(context),
            DeviceModelHeader(),
            PlatformTypeHeader(),
            PlatformVersionHeader(),
            TransactionIdHeader()
        )

        // Application interceptors run in the order they are added. Headers and the content type
        // are set before DemoUrlInterceptor may rewrite the URL. ForbiddenResponseInterceptor is
        // innermost, so it sees each response first.
        builder.addInterceptor(HeaderInterceptor(headers))
        builder.addInterceptor(JsonContentTypeInterceptor())
        builder.addInterceptor(DemoUrlInterceptor(variant))
        builder.addInterceptor(ForbiddenResponseInterceptor(notifier))
    }
    companion object {
        /**
         * Counts constructed instances, not requests; it is atomic so that instances built on
         * different threads still get distinct numbers.
         */
        private val requestCounter = AtomicInteger()

        /**
         * The bank's own API hosts, as ApiBaseUrlProvider hands them out; only these get the
         * certificate pins.
         */
        private val patterns = listOf(Regex("""^([a-z0-9-]+\.)*bank\.example$"""))
        /**
         * OkHttp accepts a pinned connection if any one of these hashes appears in the server's
         * chain.
         */
        private val certificatePins  = arrayOf(
            "sha256/980Ionqp3wkYtN9SZVgMzuWQzJta1nfxNPwTem1X0uc=",
            "sha256/VYZwGiJkq3NNo1YRI2RGiSTI1mqTWG8zDcRf1/KAN6I=",
            "sha256/jI4Ykls9hjddSkzQ6huOlUndX7rjGTHuF5/d41IfoQg=",
            "sha256/FZtffRvAq55MraeX48RR/iPDOX445CgU793l2ij8E1s=",
            "sha256/gRtXtBPsnz8f7VTjASrByjZb0V9rdWpsc0IkTg5JghU=",
            "sha256/UQ86Bn/5hRerSw/KlRPbjgCBkFATPj7uEsM1DSmVzrI=",
            "sha256/+sqpzPQASkXVwqzPcLphpVrYOYHCoqgL6/qBojxyAXk=",
            "sha256/RqnrFMJcpF5K3Rp4AFdL4LQQNfohCVS0RXjj/YcXmJ4=",
            "sha256/is90oRxeSdIXXA9yOB8wwzMJklFxPyY+FfgB0tz7qvw=",
            "sha256/K7rZOrXHknnsEhUH8nLL4MZkejquUuIvOIr6tCa0rbo=",
            "sha256/lXt3ip5lkns+fBxV/S9MSfUx0UUdhBEmhXz5PkrAWGg=",
            "sha256/jNgunfyjXRyuZo0MEOLRQXcemIuUv3Qx7QTwaIDmxK0=",
            "sha256/8HipfJuHnDWN9kxgoOmRAwD6ESeqEAhr0OO35oUFGBg=",
            "sha256/XS9PxSX+bSbqQaF0ahMe+9fiIseIbQLaQ5ENRo+lfsM=",
            "sha256/QgvqdK3WSI6czEdVOezmpC1ECb+xOHPD7DnEO8YItxA=",
            "sha256/RK3QXtkYywv53l1QhX0S/5qZ9FQiDm2vO3iPS/aKOlA=",
            "sha256/fxyC9rbFYRxvLVGGV91oiaH7w7K9Bn9Rli2AIRhu+XU=",
            "sha256/V2bMFRf8bRdaD+w9+rrUD2CErEhFrCCfZ39nZRyIuOo=",
            "sha256/45FtWowsHe863G4x3FzC8qT3R9tgrLIVwZGjN5hwd80=")
    }
}
