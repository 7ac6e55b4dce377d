package v5

/** Play services' ApiException under its minified name: built from a failed Status. */
typealias b_2 = com.google.android.gms.common.api.ApiException
