/*
 * Builds an alert telling the user a meeting starts soon, with a button that opens the meeting
 * list and, for online meetings, one that joins it.
 */
package telrarix;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import nb.features.contact.R;

import app.calls.VideoCallSupport;
import app.owner.BaseDialogFragment;

public class MeetingPromptDialog extends BaseDialogFragment {
    public String startTime;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.meeting_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        Bundle args = getArguments();
        // The join button is added only when peer connection support is loaded and the arguments
        // carry "meeting_id", which JoinMeetingClickListener reads.
        if (VideoCallSupport.isPeerConnectionLoaded() && args != null && args.containsKey("meeting_id")) {
            builder.setView(inflate);
            builder.setPositiveButton(faq.model.common.uitoolkit.R.string.MySupport_OnlineMeeting_JoinButton, new JoinMeetingClickListener(this, args));
        }
        builder.setView(inflate);
        builder.setNegativeButton(faq.model.common.uitoolkit.R.string.Meeting_Prompt_Show_Details, new ShowDetailsClickListener(this));
        if (args != null) {
            // With no arguments, startTime keeps its earlier value (null on a fresh instance), and
            // that value is passed into the title string.
            this.startTime = args.getString("meeting_start_time");
        }
        TextView topText = (TextView) inflate.findViewById(R.id.topText);
        topText.setText(requireContext().getString(faq.model.common.uitoolkit.R.string.Meeting_Prompt_Start_Soon_Title, this.startTime));
        TextView bottomText = (TextView) inflate.findViewById(R.id.bottomText);
        bottomText.setVisibility(View.GONE);
        Dialog dialog = builder.create();
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
