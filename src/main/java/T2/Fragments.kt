package T2

/** The launcher that Fragment.registerForActivityResult gives. */
typealias f_2 = androidx.activity.result.ActivityResultLauncher<android.content.Intent>
