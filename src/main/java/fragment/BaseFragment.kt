package fragment

import androidx.fragment.app.Fragment

/** The base of the app's plain (presenter-less) fragments. */
abstract class BaseFragment : Fragment()
