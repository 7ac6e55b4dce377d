// The no-argument constructor of app.portfolio.PortfolioActionHandler that R8 merged in from a library: mode 1 with a
// minified view finder (E3.ViewFinder, private constructor) as receiver and an LruCache of 16 entries as argument,
// which the app's mode-1 branch (ConfirmState receiver, payments repository argument) could never take. Moved out
// verbatim because it compiles only inside that library; nothing builds PortfolioActionHandler without arguments.
package app.portfolio

import E3.ViewFinder
import android.util.LruCache
    /**
     * The no-argument instance uses mode 1, so apply takes the payments branch rather than the
     * loan branch.
     */
    constructor() : this(1, ViewFinder(), LruCache<Any, Any>(16))
