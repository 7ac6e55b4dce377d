package nb.common.networking

import android.os.Looper
import app.common.bus.RxBus
import app.events.LogoutEvent
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** On logout the downloaded documents are deleted and the cleanup service stops. */
@RunWith(RobolectricTestRunner::class)
class TrashDownloadsServiceTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun logoutDeletesDownloadedDocuments() {
        startKoin { modules(module { single<RxBus> { RxBus } }) }
        val service = Robolectric.buildService(TrashDownloadsService::class.java).create().get()
        val downloads = service.getExternalFilesDirs("downloads")[0]
        val statement = File(downloads, "statements/2026-01.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF") }

        RxBus.post(LogoutEvent(LogoutEvent.Reason.SCHEDULED))
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!downloads.exists() && shadowOf(service).isStoppedBySelf) break
            Thread.sleep(10)
        }
        assertFalse(statement.exists() || downloads.exists())
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(RxBus.isRegistered(service))
    }
}
