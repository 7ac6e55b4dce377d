package v5

/** Play services' Result under its minified name. */
typealias j_2 = com.google.android.gms.common.api.Result
