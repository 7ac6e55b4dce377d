package testsupport

import androidkeystore.AndroidKeyStoreProvider
import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import java.security.Security

/**
 * Installs the AndroidKeyStore stand-in before the first test, as the phone's platform does at process start, and makes
 * the process trust the bank API replacement's certificate before any HTTP client takes its trust.
 */
class AndroidKeyStoreInstaller : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        bankapi.LoopbackTls.trust()
    }
}
