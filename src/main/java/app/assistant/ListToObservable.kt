package app.assistant

import app.flow2.ChatNavigationOption

object ListToObservable : I8.g_2<List<ChatNavigationOption?>, F8.i_2<ChatNavigationOption?>> {
    /**
     * Elements may be null; the whole list goes to F8.i_2.p.
     */
    override fun apply_2(value: List<ChatNavigationOption?>): F8.i_2<ChatNavigationOption?> {
        return F8.i_2.p(value)
    }
}
