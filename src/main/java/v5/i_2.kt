package v5

/** Play services' ResolvableApiException under its minified name: built from a Status that has a resolution. */
typealias i_2 = com.google.android.gms.common.api.ResolvableApiException
