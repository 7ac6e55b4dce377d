package rest

/** Retrofit, as the API services are built from it and registered in Koin under qualifiers. */
typealias RetrofitBuilder = retrofit2.Retrofit
