// Arm of app.core.ActionRunnable merged in by R8 from Firebase Installations' internal code (kind 2: its minified
// background task d), moved out because it compiles only inside that library; no app code builds kind 2.
package app.core

import com.google.firebase.installations.FirebaseInstallations

/** ActionRunnable kind 2; [payload] is the runnable's payload. */
fun actionRunnableArm2(payload: Any?) {
                FirebaseInstallations.d(payload as FirebaseInstallations)
}
