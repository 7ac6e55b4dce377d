package app.dispatch3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.Key
import app.browser.custom.SessionPollLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Small helpers shared by unrelated callers: session polling, Compose colour and key values, and
 * coroutine checks.
 */
object DrawableUtils {
    /**
     * Starts the session poll in [scope] anew (each time the app comes to the front): a SessionPollEvent every four
     * minutes while the scope is active; the poll started before is stopped.
     */
    @JvmStatic
    fun dispatch(scope: CoroutineScope): Job {
        poll?.cancel()
        return scope.launch { SessionPollLambda(this) }.also { poll = it }
    }

    private var poll: Job? = null

    /** A packed Compose colour value as an ARGB int. */
    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()

    /** An ARGB value such as 0xFF4A5F8A as a packed Compose colour value. */
    @JvmStatic
    fun colorLong(argb: Long): Long = Color(argb).value.toLong()

    /** The Compose key code of an Android key code, as compared with KeyId.matches. */
    @JvmStatic
    fun keyFromCode(nativeKeyCode: Int): Long = Key(nativeKeyCode).keyCode

    /** Throws the cancellation of [context]'s job when it is no longer active. */
    @JvmStatic
    fun ensureActive(context: CoroutineContext) = context.ensureActive()
}
