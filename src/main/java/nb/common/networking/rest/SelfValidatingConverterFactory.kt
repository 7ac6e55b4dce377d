package nb.common.networking.rest

import logging.NonFatalLogger
import java.lang.reflect.Type
import nb.common.networking.service.SelfValidating
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.Result

/*
 * This factory wraps the next response body converter. Parsed results that are SelfValidating
 * (directly or as the items of a list) are validated; a failing validation is logged as a
 * non-fatal and rethrown.
 */
class SelfValidatingConverterFactory(private val logger: NonFatalLogger) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        // Passing this makes Retrofit skip this factory and any added before it, so the delegate
        // is the next factory in line, never this one again.
        return SelfValidatingResponseConverter(logger, retrofit.nextResponseBodyConverter<Any>(this, type, annotations)!!)
    }

    private class SelfValidatingResponseConverter(
            private val logger: NonFatalLogger,
            private val delegate: Converter<ResponseBody, *>)
        : Converter<ResponseBody, Any> {

        /**
         * The delegate's result is returned unchanged. Only its body is unwrapped, and only for
         * validation.
         */
        override fun convert(value: ResponseBody): Any? {
            val response = delegate.convert(value)
            val responseContent = when (response) {
                is Result<*> -> response.response()!!.body()
                is Response<*> -> response.body()
                else -> response
            }
            try {
                when {
                    // A SelfValidating result is validated right away:
                    responseContent is SelfValidating -> responseContent.perform()
                    // A list whose first item is SelfValidating gets every item validated:
                    responseContent is List<*> && responseContent.isNotEmpty() && responseContent[0] is SelfValidating ->
                        responseContent.forEach { (it as SelfValidating).perform() }
                }
            } catch (t: Throwable) {
                logger.log(t)
                // Rethrowing makes the call fail, not just log, when validation fails.
                throw t
            }
            return response
        }

    }

}
