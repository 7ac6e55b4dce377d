// Arm of ZeroArgActionDispatcher merged in by R8 from androidx.navigation's NavDeepLink internal code (a lazy regex over another private lazy), moved out because it compiles only inside that library.
package app.actions

import androidx.navigation.NavDeepLink as NavigationViewModel

/** ZeroArgActionDispatcher kind 12 (NavDeepLink's fragment-pattern lazy). */
fun ZeroArgActionDispatcher.zeroArgActionDispatcherArm12(): Any? {
                val vM = this.target as NavigationViewModel
                // A null pattern gives a null result instead of a regex. Matching ignores case,
                // and an invalid pattern makes toRegex throw PatternSyntaxException.
                return (vM.regexPattern.value as String?)?.toRegex(RegexOption.IGNORE_CASE)

}
