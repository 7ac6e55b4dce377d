package v5

/** Play services' GoogleApiClient under its minified name (connect, disconnect). */
typealias e_2 = com.google.android.gms.common.api.GoogleApiClient
