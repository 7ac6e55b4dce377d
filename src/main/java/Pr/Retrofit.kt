package Pr

/**
 * Retrofit's HTTP annotations, under the names their callers import: the minified letters follow the
 * library's own order (Body, DELETE, ..., GET, ..., Headers, ..., PATCH, POST, PUT, ..., Path, Query, ...,
 * Streaming), and the readable names are the library's.
 */
typealias a_2 = retrofit2.http.Body

typealias b_2 = retrofit2.http.DELETE

typealias f_2 = retrofit2.http.GET

typealias g_2 = retrofit2.http.HEAD

typealias i_2 = retrofit2.http.Header

typealias k = retrofit2.http.Headers

typealias n_2 = retrofit2.http.PATCH

typealias o_2 = retrofit2.http.POST

typealias p_2 = retrofit2.http.PUT

typealias s_2 = retrofit2.http.Path

typealias t_2 = retrofit2.http.Query

typealias w_2 = retrofit2.http.Streaming

typealias Body = retrofit2.http.Body

typealias GET = retrofit2.http.GET

typealias POST = retrofit2.http.POST

typealias Header = retrofit2.http.Header

typealias Headers = retrofit2.http.Headers

typealias Path = retrofit2.http.Path

typealias Query = retrofit2.http.Query
