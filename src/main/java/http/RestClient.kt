package http

/** Retrofit's client under the name the converter factories use. */
typealias RestClient = retrofit2.Retrofit
