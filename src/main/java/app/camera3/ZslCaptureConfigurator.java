/*
 * Extends the base capture setup for image capture by adding a CONTROL_ENABLE_ZSL request option
 * chosen from the capture mode. The shared INSTANCE2 has no instance fields.
 */
package app.camera3;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.ImageCapturePixelHDRPlusQuirk;

public final class ZslCaptureConfigurator extends BaseCaptureConfigurator {
    public static final ZslCaptureConfigurator INSTANCE2 = new ZslCaptureConfigurator();

    @Override
    public final void a(H.l0_2 config, H.T_2.a_2 builder) {
        // The base configuration runs first, so the options bundle added at the end comes after
        // it.
        super.a(config, builder);
        if (config == null) {
            throw new IllegalArgumentException("config is not ImageCaptureConfig");
        }
        H.w0_2 options = H.w0_2.O();
        H.d_2 captureModeOption = H.l0_2.H_3;
        if (config.d(captureModeOption)) {
            int captureMode = (Integer) config.h(captureModeOption);
            // Zero shutter lag is only toggled on devices with the Pixel HDR+ quirk
            if ((ImageCapturePixelHDRPlusQuirk) A.c_2.a.c(ImageCapturePixelHDRPlusQuirk.class) != null) {
                // Mode 0 turns zero shutter lag on and mode 1 turns it off. Any other mode leaves
                // the option unset.
                if (captureMode != 0) {
                    if (captureMode == 1) {
                        options.R(w.a_2.N(CaptureRequest.CONTROL_ENABLE_ZSL), Boolean.FALSE);
                    }
                } else {
                    options.R(w.a_2.N(CaptureRequest.CONTROL_ENABLE_ZSL), Boolean.TRUE);
                }
            }
        }
        // This bundle is added even when it is empty, for example when the config has no
        // capture-mode option.
        builder.c(new w.a_2(H.B0_2.N(options)));
    }
}
