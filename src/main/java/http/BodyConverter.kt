package http

/** Retrofit's body Converter under the name the converter classes use. */
typealias BodyConverter<F, T> = retrofit2.Converter<F, T>
