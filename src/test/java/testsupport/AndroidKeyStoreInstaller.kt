package testsupport

import androidkeystore.AndroidKeyStoreProvider
import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import java.security.Security

/** Installs the AndroidKeyStore stand-in before the first test, as the phone's platform does at process start. */
class AndroidKeyStoreInstaller : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
    }
}
