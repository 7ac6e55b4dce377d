/*
 * Builds the set of camera use cases from the enabled-use-case bit flags and binds them to a
 * lifecycle owner through the shared CameraSession. buildUseCaseGroup returns null, and binds
 * nothing, unless lifecycleOwner, session, surfaceProvider and viewPort are all set. Otherwise
 * preview always goes in, image capture and image analysis each go in or are unbound according to
 * bits 1 and 2, video capture is always unbound, and every effect is copied into the group. A bind
 * that throws IllegalArgumentException is rethrown as IllegalStateException with the cause kept.
 */
package app.camera.preview;

import app.dispatch3.CameraEffect;
import app.dispatch3.CameraHandle;
import app.dispatch3.DrawableUtils;
import app.dispatch3.PreviewUseCase;
import app.dispatch3.UseCaseGroup;
import app.support.MainThreadChecker;
import app.support.Strings;
import app.trading.SharingStartedFactory;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public final class CameraUseCaseBinder extends CameraController {
    /**
     * Must be set before buildUseCaseGroup can bind anything; while it is null that method returns
     * null.
     */
    public androidx.lifecycle.z_2 lifecycleOwner;

    public CameraUseCaseBinder(Context context) {
        super(context);
    }

    @Override
    public final CameraHandle buildUseCaseGroup() {
        // Snapshot of the bit flags, where bit 1 selects image capture and bit 2 image analysis.
        // For example 3 adds both, while 2 adds only analysis and unbinds image capture.
        int b2 = this.enabledUseCases;
        if (lifecycleOwner != null) {
            CameraSession session = this.session;
            if (session != null) {
                UseCaseGroup useCaseGroup;
                // session was already checked above. The checks on surfaceProvider and viewPort
                // decide whether a group can be built at all; if either is missing the group stays
                // null and nothing is bound.
                if (session != null && surfaceProvider != null && viewPort != null) {
                    UseCaseGroup.Builder builder = new UseCaseGroup.Builder();
                    PreviewUseCase preview = this.preview;
                    ArrayList useCases = builder.useCases;
                    // Preview is added unconditionally, so the non-empty check further down passes
                    // on this path.
                    useCases.add(preview);
                    MainThreadChecker.check();
                    if ((b2 & 1) != 0) {
                        useCases.add(this.imageCapture);
                    } else {
                        // A use case whose bit is clear is explicitly unbound from the session
                        // rather than merely left out of the group.
                        this.session.unbind(this.imageCapture);
                    }
                    MainThreadChecker.check();
                    if ((b2 & 2) != 0) {
                        useCases.add(imageAnalysis);
                    } else {
                        this.session.unbind(imageAnalysis);
                    }
                    MainThreadChecker.check();
                    // Video capture is never added to the group here, only unbound.
                    this.session.unbind(videoCapture);
                    builder.viewPort = viewPort;
                    // Copies each effect into the builder's list. effectList ends up referring to
                    // builder.effects even when there are no effects.
                    Iterator iterator = effects.iterator();
                    ArrayList effectList;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        effectList = builder.effects;
                        if (!hasNext) {
                            break;
                        }
                        effectList.add((CameraEffect) iterator.next());
                    }
                    SharingStartedFactory.checkArgumentWithMessage(!useCases.isEmpty(), "UseCase must not be empty.");
                    // For each effect, checks that target 0 is among
                    // UseCaseGroup.Builder.supportedTargets; the list of supported names is built
                    // only for the error message.
                    for (CameraEffect effect : (ArrayList<CameraEffect>) effectList) {
                        effect.getClass();
                        Integer target = 0;
                        Collection supportedTargets = UseCaseGroup.Builder.supportedTargets;
                        boolean contains = supportedTargets.contains(target);
                        Locale locale = Locale.US;
                        String targetName = DrawableUtils.getTargetName(0);
                        ArrayList names = new ArrayList<>();
                        for (Integer supported : (Collection<Integer>) supportedTargets) {
                            names.add(DrawableUtils.getTargetName(supported.intValue()));
                        }
                        SharingStartedFactory.checkArgumentWithMessage(contains,
                                Strings.concat("Effects target ", targetName, " is not in the supported list ",
                                "[" + String.join(", ", names) + "]", "."));
                    }
                    useCaseGroup = new UseCaseGroup(builder.viewPort, useCases, effectList);
                } else {
                    useCaseGroup = null;
                }
                if (useCaseGroup != null) {
                    try {
                        // Binds the group for the current cameraSelector, and the returned handle
                        // is the method's result.
                        return this.session.bindToLifecycle(lifecycleOwner, this.cameraSelector, useCaseGroup);
                    } catch (IllegalArgumentException e) {
                        throw new IllegalStateException("The selected camera does not support the enabled use cases. Please disable use case and/or select a different camera. e.g. #setVideoCaptureEnabled(false)", e);
                    }
                }
            }
        }
        // Reached when lifecycleOwner or session is null, or when no group could be built.
        return null;
    }
}
