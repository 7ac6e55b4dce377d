// Member of app.finance.ui.DispatchingCallback merged in by R8 from minified code that is not the app's:
// the no-argument constructor (kind 2) wrapping a default time source in a delegating timer (minified
// packages timer / timesource: no class of the tree and no served artifact has them), moved out verbatim
// because it compiles nowhere here. DispatchingCallback has no kind 2 arm and no app code calls
// DispatchingCallback().
package app.finance.ui

import timer.DelegatingTimer
import timesource.TimeSources

class DispatchingCallbackLibraryArms(val kind: Int, val target: Any?) {

    constructor() : this(2, DelegatingTimer(TimeSources.DEFAULT))
}
