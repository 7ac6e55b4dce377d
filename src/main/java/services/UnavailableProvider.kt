/*
 * Implements ServiceFactory so that none of its creation methods builds a real service.
 */
package services

import F8.a_2
import N8.i_2
import androidx.fragment.app.FragmentManager
import android.content.Context

class UnavailableProvider : ServiceFactory {
    /**
     * Each of these methods passes a new Exception("Not available") to i_2 and returns the result.
     */
    override fun createLoginService(context: Context): a_2 = i_2(Exception("Not available"))
    override fun createServiceForUrl(context: Context, url: String): a_2 =
        i_2(Exception("Not available"))

    override fun createNetwork(context: Context): a_2 = i_2(Exception("Not available"))
    override fun createStorage(context: Context): a_2 = i_2(Exception("Not available"))
    override fun createAnalytics(context: Context): a_2 = i_2(Exception("Not available"))
    /**
     * Unlike the other methods, createSession throws IllegalStateException directly.
     */
    override fun createSession(owner: FragmentManager): Any {
        throw IllegalStateException()
    }

    override fun createCache(context: Context): a_2 =
        i_2(Exception("Not available"))
}
