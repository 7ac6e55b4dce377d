package http

/** Retrofit's @Query request annotation under the name the API interfaces use. */
typealias Query = retrofit2.http.Query
