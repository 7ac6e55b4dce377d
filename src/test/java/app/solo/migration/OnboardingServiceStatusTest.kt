package app.solo.migration

import android.os.Parcel
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pending post-login steps survive the parcel they travel in between onboarding screens. */
@RunWith(RobolectricTestRunner::class)
class OnboardingServiceStatusTest {

    private fun roundTrip(status: OnboardingServiceStatus): OnboardingServiceStatus {
        val parcel = Parcel.obtain()
        try {
            status.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return OnboardingServiceStatus.CREATOR.createFromParcel(parcel).also { assertEquals(parcel.dataSize(), parcel.dataPosition()) }
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun everyStepAndItsDataComesBack() {
        val kyc = KycStatus(true, "Update your details", "body", false, "https://example.com/kyc", "Go", "rec-1", "cta-2", "KYC", true)
        val status = OnboardingServiceStatus(
            showKyc = true, kycStatus = kyc, showPersonalCodeEnrolment = true,
            onboardingOffer = bundleOf("offer" to "savings"), isDataUsageConsentMissing = true,
            isAgreementUpgradeNeeded = true, whatsNewPages = bundleOf("pages" to 3),
            showNotificationPermission = true, soloMigrationGreetingData = bundleOf("name" to "Anna"),
            showBankIdMigration = true, shouldShowBappMigration = true,
        )
        val back = roundTrip(status)
        assertEquals("savings", back.onboardingOffer!!.getString("offer"))
        assertEquals(3, back.whatsNewPages!!.getInt("pages"))
        assertEquals("Anna", back.soloMigrationGreetingData!!.getString("name"))
        val noBundles = { s: OnboardingServiceStatus -> s.copy(onboardingOffer = null, whatsNewPages = null, soloMigrationGreetingData = null) }
        assertEquals(noBundles(status), noBundles(back))
    }

    @Test
    fun oppositeFlagsWithoutDataComeBackToo() {
        val status = OnboardingServiceStatus(
            showBiometricEnrolment = true, isAuthorisationFailed = true, showOnboardingConsents = true,
            isDecommissionedSigningMethodInUse = true, showNotificationConsent = true,
            showObderixAgreement = true, shouldShowContactInfoUpdate = true,
        )
        val back = roundTrip(status)
        assertNull(back.kycStatus)
        assertNull(back.onboardingOffer)
        assertEquals(status, back)
    }
}
