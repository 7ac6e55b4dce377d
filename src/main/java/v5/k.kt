package v5

import com.google.android.gms.common.api.ResultCallback

/** Play services' ResultCallback under its minified name (onResult). */
typealias k<R> = ResultCallback<R>
