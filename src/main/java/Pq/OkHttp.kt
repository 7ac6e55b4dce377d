package Pq

/**
 * OkHttp's classes under their minified names. Callers override and call them under the library's
 * own member names (Authenticator.authenticate, Interceptor.intercept, CookieJar.loadForRequest /
 * saveFromResponse, RequestBody.create, MediaType.get ...).
 */
typealias b_2 = okhttp3.Authenticator

typealias k = okhttp3.Cookie

typealias l_2 = okhttp3.CookieJar

typealias t_2 = okhttp3.HttpUrl

typealias u_2 = okhttp3.Interceptor

typealias v_2 = okhttp3.MediaType

typealias x_2 = okhttp3.OkHttpClient

typealias z_2 = okhttp3.Request

typealias C_2 = okhttp3.RequestBody

typealias D_2 = okhttp3.Response

typealias E_2 = okhttp3.ResponseBody

typealias G_2 = okhttp3.Route
