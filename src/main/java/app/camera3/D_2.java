package app.camera3;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Capture pipeline helpers: whether auto-focus, auto-exposure and auto-white-balance have
 * settled in a capture result, and a listener that waits for a matching result.
 */
public final class D_2 {

    private D_2() {}

    /**
     * True when AF, AE and AWB have all converged in the result. A missing state counts as
     * unknown; AF also counts as ready when it is off or its mode is unknown. With torch as flash
     * the AE state must have really converged (FLASH_REQUIRED and unknown do not count).
     */
    public static boolean b(TotalCaptureResult totalCaptureResult, boolean isTorchAsFlash) {
        if (totalCaptureResult == null) {
            return false;
        }
        Integer afMode = totalCaptureResult.get(CaptureResult.CONTROL_AF_MODE);
        Integer afState = totalCaptureResult.get(CaptureResult.CONTROL_AF_STATE);
        boolean afReady = afMode == null
                || afMode == CaptureResult.CONTROL_AF_MODE_OFF
                || (afState != null
                        && (afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED
                        || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED
                        || afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                        || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED));
        Integer aeState = totalCaptureResult.get(CaptureResult.CONTROL_AE_STATE);
        boolean aeReady;
        if (isTorchAsFlash) {
            aeReady = aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED;
        } else {
            aeReady = aeState == null
                    || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED
                    || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED;
        }
        Integer awbState = totalCaptureResult.get(CaptureResult.CONTROL_AWB_STATE);
        boolean awbReady = awbState == null || awbState == CaptureResult.CONTROL_AWB_STATE_CONVERGED;
        return afReady && aeReady && awbReady;
    }

    /**
     * Waits for the first capture result its checker accepts; [b] completes with that result.
     * A null checker accepts the first result.
     */
    public static final class f_2 {

        /** Decides whether a capture result is the one waited for. */
        public interface a_2 {
            boolean b(TotalCaptureResult totalCaptureResult);
        }

        private final a_2 checker;
        private CallbackToFutureAdapter.Completer<TotalCaptureResult> completer;
        public final ListenableFuture<TotalCaptureResult> b;

        public f_2(a_2 checker) {
            this.checker = checker;
            this.b = CallbackToFutureAdapter.getFuture(c -> {
                completer = c;
                return "waitFor3AResult";
            });
        }

        /**
         * Offers one capture result; returns true (and completes [b]) once the listener is done
         * and can be removed.
         */
        public boolean a(TotalCaptureResult captureResult) {
            if (checker != null && !checker.b(captureResult)) {
                return false;
            }
            completer.set(captureResult);
            return true;
        }
    }
}
