/*
 * Fills a capture-config builder from a use-case config. If the config has a default capture
 * config, the builder is seeded with that config's options, template type and e value. The
 * template type and capture callback are then taken from config options. When those options are
 * absent, it falls back to the defaults' values or a new fallback callback. The shared INSTANCE
 * has no instance fields.
 */
package app.camera3;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BaseCaptureConfigurator implements H.T_2.b_2 {
    public static final BaseCaptureConfigurator INSTANCE = new BaseCaptureConfigurator();

    @Override
    public void a(H.l0_2 config, H.T_2.a_2 builder) {
        H.T_2 defaultConfig = config.f(H.Z0_2.s, null);
        H.B0_2 options = H.B0_2.I;
        H.d_2 templateOption = H.T_2.i;
        HashSet surfaces = new HashSet<>();
        H.w0_2 mutableOptions = H.w0_2.O();
        ArrayList callbacks = new ArrayList<>();
        H.V0_2 tagBundle = H.y0_2.a();
        ArrayList surfaceList = new ArrayList<>(surfaces);
        H.B0_2 optionsBundle = H.B0_2.N(mutableOptions);
        ArrayList callbackList = new ArrayList<>(callbacks);
        H.V0_2 emptyTags = H.V0_2.b;
        ArrayMap tags = new ArrayMap<>();
        ArrayMap sourceTags = tagBundle.a;
        for (String key : (Set<String>) sourceTags.keySet()) {
            tags.put(key, sourceTags.get(key));
        }
        H.V0_2 copiedTags = new H.V0_2(tags);
        int templateType = -1;
        new H.T_2(surfaceList, optionsBundle, -1, false, callbackList, false, copiedTags, null);
        // Without a default config, options stay at the empty B0_2.I bundle and the template type
        // stays -1.
        if (defaultConfig != null) {
            builder.a(defaultConfig.e);
            options = defaultConfig.b;
            templateType = defaultConfig.c;
        }
        // Copies the chosen options into a new mutable bundle, so later changes to the builder
        // leave the source bundle untouched.
        builder.b = H.w0_2.P(options);
        Object templateTypeOption = w.a_2.H_3;
        Integer defaultTemplateType = templateType;
        // A template-type option set in the config wins. Otherwise the default config's type is
        // used, or -1 when there is none.
        builder.c = (Integer) config.f(w.a_2.H_3, defaultTemplateType);
        app.camera3.A_2 fallbackCallback = new app.camera3.A_2();
        // When the config has no callback option, a new fallback object is used as the callback.
        CameraCaptureSession.CaptureCallback callback = config.f(w.a_2.L, fallbackCallback);
        builder.b(new x.e0_2(callback));
        builder.c(D.j_2.a_2.c(config).b());
    }
}
