package Z5

/** Play services' TapAndPay API under its minified name. */
typealias a_2 = com.google.android.gms.tapandpay.TapAndPay
