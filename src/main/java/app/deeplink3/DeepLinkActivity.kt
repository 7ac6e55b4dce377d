package app.deeplink3

import android.app.Activity
import android.os.Bundle
import app.deeplink.AppDeepLinkModule
import com.airbnb.deeplinkdispatch.BaseRegistry
import com.airbnb.deeplinkdispatch.DeepLinkHandler
import org.koin.android.ext.android.getKoin

/**
 * The link entry, DeepLinkDispatch's handler activity (whose package the generated [DeepLinkDelegate] takes): the
 * manifest routes the app's links here, and the link goes through [DeepLinkDelegate] with the registries that the
 * program's Koin graph binds, on to the screen whose template it matches. It shows nothing and closes.
 */
@DeepLinkHandler(AppDeepLinkModule::class)
class DeepLinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeepLinkDelegate(getKoin().getAll<BaseRegistry>()).dispatchFrom(this, intent)
        finish()
    }
}
