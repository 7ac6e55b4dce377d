package app.solo.migration

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Represents the status info of onboarding features.
 *
 * @property showKyc indicates if the KYC flow should be shown
 * @property showBiometricEnrolment indicates if user should enable biometric login
 * @property kycStatus as [KycStatus], if any.
 * @property onboardingOffer as [Bundle] containing onboarding offers.
 * @property isAuthorisationFailed is true if authorisation of service status fails, otherwise false.
 * @property isAgreementUpgradeNeeded is true if user needs to update their agreement
 * @property isDecommissionedSigningMethodInUse indicates if user has used a decommissioned signing method
 * @property whatsNewPages contains the "what's new" pages
 * @property showNotificationConsent is true if user should show the notification consent page during onboarding
 * @property showNotificationPermission is true if user should show the notification permission page during onboarding
 * @property soloMigrationGreetingData contains the migration greeting data
 */
data class OnboardingServiceStatus(
    var showKyc: Boolean = false,
    var showBiometricEnrolment: Boolean = false,
    var kycStatus: KycStatus? = null,
    var showPersonalCodeEnrolment: Boolean = false,
    var onboardingOffer: Bundle? = null,
    var isAuthorisationFailed: Boolean = false,
    var isDataUsageConsentMissing: Boolean = false,
    var showOnboardingConsents: Boolean = false,
    var isAgreementUpgradeNeeded: Boolean = false,
    var isDecommissionedSigningMethodInUse: Boolean = false,
    var whatsNewPages: Bundle? = null,
    var showNotificationConsent: Boolean = false,
    var showNotificationPermission: Boolean = false,
    var showObderixAgreement: Boolean = false,
    var soloMigrationGreetingData: Bundle? = null,
    var showBankIdMigration: Boolean = false,
    var shouldShowContactInfoUpdate: Boolean = false,
    var shouldShowBappMigration: Boolean = false
) : Parcelable {

    /**
     * When this status was last stamped as handled (server time, UTC); null until then. It is not
     * part of equality and does not travel in the parcel.
     */
    var updatedAt: java.time.LocalDateTime? = null

    /**
     * The creator is written by hand. Fields are read back in exactly the order writeToParcel
     * writes them, so adding, removing or reordering a field must change both places in the same
     * way.
     */
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingServiceStatus> =
            object : Parcelable.Creator<OnboardingServiceStatus> {

                // Starts from an all-default instance and then overwrites every field, so every
                // constructor parameter needs a default value.
                override fun createFromParcel(source: Parcel): OnboardingServiceStatus =
                    OnboardingServiceStatus().apply {
                        // Booleans travel as ints, 1 for true and 0 for false; any nonzero value
                        // reads back as true.
                        showKyc = source.readInt() != 0
                        showBiometricEnrolment = source.readInt() != 0
                        // A presence flag comes before KycStatus. With 0 the value is null and
                        // nothing else follows for it; with 1 the fields written by its Parcelize
                        // implementation follow.
                        kycStatus = if (source.readInt() != 0) {
                            parcelableCreator<KycStatus>().createFromParcel(source)
                        } else null
                        showPersonalCodeEnrolment = source.readInt() != 0
                        // The class loader lets the bundle unmarshal custom Parcelable values it
                        // holds. A null bundle written by writeBundle reads back as null.
                        onboardingOffer = source.readBundle(OnboardingServiceStatus::class.java.classLoader)
                        isAuthorisationFailed = source.readInt() != 0
                        isDataUsageConsentMissing = source.readInt() != 0
                        showOnboardingConsents = source.readInt() != 0
                        isAgreementUpgradeNeeded = source.readInt() != 0
                        isDecommissionedSigningMethodInUse = source.readInt() != 0
                        whatsNewPages = source.readBundle(OnboardingServiceStatus::class.java.classLoader)
                        showNotificationConsent = source.readInt() != 0
                        showNotificationPermission = source.readInt() != 0
                        showObderixAgreement = source.readInt() != 0
                        soloMigrationGreetingData = source.readBundle(OnboardingServiceStatus::class.java.classLoader)
                        showBankIdMigration = source.readInt() != 0
                        shouldShowContactInfoUpdate = source.readInt() != 0
                        shouldShowBappMigration = source.readInt() != 0
                    }

                override fun newArray(size: Int): Array<OnboardingServiceStatus?> =
                    arrayOfNulls(size)
            }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Flattens this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(if (showKyc) 1 else 0)
            writeInt(if (showBiometricEnrolment) 1 else 0)
            // The local copy lets the null check smart-cast, which the mutable property would not
            // allow.
            val kycStatus = kycStatus
            if (kycStatus == null) {
                // This flag must match the one read in createFromParcel: 0 when absent, 1 followed
                // by the KycStatus fields.
                writeInt(0)
            } else writeInt(1).also { kycStatus.writeToParcel(dest, flags) }
            writeInt(if (showPersonalCodeEnrolment) 1 else 0)
            writeBundle(onboardingOffer)
            writeInt(if (isAuthorisationFailed) 1 else 0)
            writeInt(if (isDataUsageConsentMissing) 1 else 0)
            writeInt(if (showOnboardingConsents) 1 else 0)
            writeInt(if (isAgreementUpgradeNeeded) 1 else 0)
            writeInt(if (isDecommissionedSigningMethodInUse) 1 else 0)
            writeBundle(whatsNewPages)
            writeInt(if (showNotificationConsent) 1 else 0)
            writeInt(if (showNotificationPermission) 1 else 0)
            writeInt(if (showObderixAgreement) 1 else 0)
            writeBundle(soloMigrationGreetingData)
            writeInt(if (showBankIdMigration) 1 else 0)
            writeInt(if (shouldShowContactInfoUpdate) 1 else 0)
            writeInt(if (shouldShowBappMigration) 1 else 0)
        }
    }

    override fun toString(): String {
        return "OnboardingServiceStatus(" +
            "showKyc=$showKyc, " +
            "showBiometricEnrolment=$showBiometricEnrolment, " +
            "kycStatus=$kycStatus, " +
            "showPersonalCodeEnrolment=$showPersonalCodeEnrolment, " +
            "onboardingOffer=$onboardingOffer, " +
            "isAuthorisationFailed=$isAuthorisationFailed, " +
            "isDataUsageConsentMissing=$isDataUsageConsentMissing, " +
            "showOnboardingConsents=$showOnboardingConsents, " +
            "isAgreementUpgradeNeeded=$isAgreementUpgradeNeeded, " +
            "isDecommissionedSigningMethodInUse=$isDecommissionedSigningMethodInUse, " +
            "whatsNewPages=$whatsNewPages, " +
            "showNotificationConsent=$showNotificationConsent, " +
            "showNotificationPermission=$showNotificationPermission, " +
            "showObderixAgreement=$showObderixAgreement, " +
            "soloMigrationGreetingData=$soloMigrationGreetingData, " +
            "showBankIdMigration=$showBankIdMigration, " +
            "shouldShowContactInfoUpdate=$shouldShowContactInfoUpdate, " +
            "shouldShowBappMigration=$shouldShowBappMigration" +
            ")"
    }
}
