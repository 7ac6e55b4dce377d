package app.meeting.ui

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.ui.callbacks3.MultiActionHandler
import nb.features.onlinemeeting.R

/**
 * Asks for the camera and microphone before a meeting. Once both are granted the meeting screen is
 * built again (and now joins); a denial closes the meeting activity.
 */
class OnlineMeetingPermissionsFragment : Fragment(R.layout.online_meeting_permissions_fragment) {

    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        if (results.isNotEmpty() && results.values.all { it }) {
            val activity = requireActivity()
            parentFragmentManager.beginTransaction().remove(this).commitNow()
            activity.recreate()
        } else {
            MultiActionHandler(9, this).invoke(results)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asked once; a recreated fragment waits for the pending result instead of asking again.
        if (savedInstanceState == null) {
            permissionsLauncher.launch(PERMISSIONS)
        }
    }

    companion object {
        @JvmField
        val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }
}
