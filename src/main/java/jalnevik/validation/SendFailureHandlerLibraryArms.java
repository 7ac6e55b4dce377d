// Role of jalnevik.validation.SendFailureHandler merged in by R8 from CameraX's camera2 control internals (a
// CallbackToFutureAdapter.Resolver that runs the minified x.w0_2 task on the x.z0_2 controller's executor, tagged
// "enableExternalFlashAeMode"), moved out verbatim because it compiles only inside that library; no app code builds
// SendFailureHandler for that role (AttachmentPresenter builds it only with itself, for accept).
package jalnevik.validation;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SendFailureHandlerLibraryArms implements CallbackToFutureAdapter.Resolver {
    public final Object presenter;
    public final boolean retry;

    public SendFailureHandlerLibraryArms(Object presenter, boolean retry) {
        this.presenter = presenter;
        this.retry = retry;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        x.z0_2 controller = (x.z0_2) presenter;
        boolean retry = this.retry;
        x.w0_2 task = new x.w0_2(controller, retry, completer);
        controller.b.execute(task);
        // The returned string serves only as the debug tag of the resulting future.
        return "enableExternalFlashAeMode";
    }
}
