/*
 * Click listener that runs one of three actions on a fragment by code: 0 reshows the booking date
 * and time selection, 1 opens the payment speed picker, and every other code resets the scanned
 * amount field.
 */
package telrarix;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import nb.features.contact.view.TelraRixDateTimeFragment;
import nb.features.payment.pay.view.paymentspeedpicker.PaymentSpeedPickerActivity;

import app.fragment.BaseMvpFragment;
import app.loan.invoice.OcrRequest;
import app.meeting.booking2.BookingDatePresenter;
import app.ocr.recognition.PaymentScanPresenter;
import app.payment.ui.PaymentFormFragment;
import app.payment4.PaymentScannerFragment;

public final class ViewClickListener2 implements View.OnClickListener {
    public final int action;
    public final BaseMvpFragment target;

    public ViewClickListener2(BaseMvpFragment telraRixDateTimeFragment, int i) {
        this.action = i;
        this.target = telraRixDateTimeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.action;
        if (i2 == 0) {
            BookingDatePresenter presenter = (BookingDatePresenter) ((TelraRixDateTimeFragment) this.target).getPresenter();
            // Passes the presenter's selected date and slot to showSelection before clearSelection
            // runs on the view.
            presenter.getView().showSelection(presenter.selectedDate, presenter.selectedTimeSlot);
            presenter.getView().clearSelection();
        } else if (i2 == 1) {
            PaymentFormFragment fragment = (PaymentFormFragment) this.target;
            FragmentActivity activity = fragment.getActivity();
            // Nothing happens when the fragment is detached. Otherwise the picker starts through
            // scannerLauncher with the current speed under "extra_payment_speed", the key
            // MeetingArguments.getPaymentSpeed reads.
            if (activity != null) {
                Intent intent = new Intent(activity, PaymentSpeedPickerActivity.class);
                intent.putExtra("extra_payment_speed", fragment.getFormPresenter().getPayment().getSpeed());
                fragment.scannerLauncher.launch(intent);
            }
        } else {
            ((PaymentScanPresenter) ((PaymentScannerFragment) this.target).getPresenter()).resetField(OcrRequest.OcrType.OCR_AMOUNT);
        }
    }
}
