package T2

typealias x_2 = androidx.fragment.app.FragmentManager

/** The launcher that Fragment.registerForActivityResult gives. */
typealias f_2 = androidx.activity.result.ActivityResultLauncher<android.content.Intent>
