package app.filters;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.owner.BaseDialogFragment;
import app.ui.callbacks.SwitchAction;
import nb.features.messages.R;

public class ProgressDialogFragment extends BaseDialogFragment {

    /** Told when the progress dialog is closed by its close action, before it is dismissed. */
    public interface CloseListener {
        void onClosed();
    }

    /** The host's close listener; none is told until the host sets one. */
    public CloseListener closeListener = () -> { };

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated without a parent, so the root takes no layout params from the container.
        View view = getLayoutInflater().inflate(R.layout.message_progress_dialog, null);

        TextView textView = view.findViewById(R.id.attachment_progress_dialog_message);
        // requireArguments throws if no arguments were set. "EXTRA_MESSAGE_RES" must hold a string
        // resource id, because a missing key reads as 0 and getString then throws.
        textView.setText(getString(requireArguments().getInt("EXTRA_MESSAGE_RES")));

        return view;
    }

    /** Closing the dialog (back or a tap outside it) runs its close action. */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        new SwitchAction(17, this).invoke();
    }

}
