// Arm of app.filters.LayoutChangeListener merged in by R8 from CameraX's PreviewView (on a change of the view's size
// it redoes the preview's layout), moved out verbatim because it compiles only inside that library (b() and a(boolean)
// are PreviewView's minified internals); nothing builds kind 1 (no app code builds LayoutChangeListener with a kind
// other than 0).
package app.filters;

import androidx.camera.view.PreviewView;

final class LayoutChangeListenerLibraryArms {
    private LayoutChangeListenerLibraryArms() {
    }

    /** LayoutChangeListener's default arm; [target] is the listener's target. */
    static void layoutChangeListenerDefaultArm(Object target, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                PreviewView previewView = (PreviewView) target;

                // Only a change in width or height triggers this; a pure move does not.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    previewView.b();
                    previewView.a(true);
                }
    }
}
