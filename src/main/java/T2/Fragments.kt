package T2

/** AndroidX Fragment classes, under the names their callers import. */
typealias g_2 = androidx.fragment.app.Fragment

typealias Fragment = androidx.fragment.app.Fragment

typealias x_2 = androidx.fragment.app.FragmentManager

typealias B_2 = androidx.fragment.app.FragmentManager

/** The launcher that Fragment.registerForActivityResult gives. */
typealias f_2 = androidx.activity.result.ActivityResultLauncher<android.content.Intent>

typealias L_2 = androidx.lifecycle.LifecycleOwner

/** The pager adapter that keeps one fixed fragment per page. */
@Suppress("DEPRECATION")
typealias I_2 = androidx.fragment.app.FragmentPagerAdapter
