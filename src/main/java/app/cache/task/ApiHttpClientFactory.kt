package app.cache.task

import android.content.Context
import nb.common.config.AppVariant
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

open class ApiHttpClientFactory(context: Context, variant: AppVariant, host: String?, notifier: StateHolder) {
    var client: Pq.x_2? = null
    var builder: Pq.x_2.a_2 = Pq.x_2.a_2()
    init {
        // The counter is shared, so each factory gets its own directory: HttpCache0, HttpCache1
        // and so on.
        val number = requestCounter.getAndIncrement()
        // The size argument is 10 * 1024 * 1024 = 10,485,760 bytes.
        builder.k = Pq.c_2(File(context.cacheDir.absolutePath, "HttpCache$number"), 10L * 1024 * 1024)
        // 15_000 ms is 15 s; the next line's 75_000 ms is 75 s.
        builder.s = Qq.d_2.b(15_000L, TimeUnit.MILLISECONDS)
        builder.t =    Qq.d_2.b(75_000L, TimeUnit.MILLISECONDS)
        // Certificates are pinned only for hosts matching one of the known host patterns
        if (host != null) {
            // A null host, or one matching no pattern, leaves pinning unset.
            val resources = context.resources
            // Only the first matching pattern is used. Every pin is bound to the exact host string
            // given.
            for (pattern in patterns) {
                if (pattern.matches(host)) {
                    // The local copy keeps the shared companion array from being changed.
                    val patterns = certificatePins.copyOf()
                    val pins = Pq.g_2.a_2()

                    val pinStrings = pins.a
                    for (pinString in patterns) {
                        pinStrings.add(Pq.g_2.c_2(host, pinString))
                    }

                    builder.r = Pq.g_2(pinStrings.toSet(), null)
                    break
                }
            }
        }
        val cipherSuiteList = arrayOf(Pq.i_2.r, Pq.i_2.s, Pq.i_2.t, Pq.i_2.l, Pq.i_2.n, Pq.i_2.m, Pq.i_2.o, Pq.i_2.q, Pq.i_2.p, Pq.i_2.f)
        val specBuilder = Pq.j_2.a_2(Pq.j_2.e)
        // Only TLS 1.2 and TLS 1.3 are offered.
        specBuilder.d(Pq.H_2.TLS_1_2, Pq.H_2.TLS_1_3)
        specBuilder.b(*cipherSuiteList)
        val connectionSpecList =  Collections.singletonList(specBuilder.a())

        builder.o = Qq.d_2.x(connectionSpecList)
        builder.i = false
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

        // Added in this order, so headers are set before the Content-Type default, the demo URL
        // rewrite and the 403 check.
        builder.c.add(HeaderInterceptor(headers))
        builder.c.add(JsonContentTypeInterceptor())
        builder.c.add(DemoUrlInterceptor(variant))
        builder.c.add(ForbiddenResponseInterceptor(notifier))
    }
    companion object {
        /**
         * Shared across all instances, so cache numbers keep rising for the life of the process.
         */
        private val requestCounter = AtomicInteger()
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
