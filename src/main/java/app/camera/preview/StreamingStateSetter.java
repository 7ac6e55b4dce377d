/*
 * Mapper step that ignores its input and marks the preview as STREAMING, returning null so the
 * chain carries no value.
 */
package app.camera.preview;

import app.functional.Mapper;

import androidx.camera.view.PreviewView;

public final class StreamingStateSetter implements Mapper {
    public final androidx.camera.view.a_2 previewView;

    public StreamingStateSetter(androidx.camera.view.a_2 previewView) {
        this.previewView = previewView;
    }

    @Override
    public final Object apply(Object obj) {
        Void ignored = (Void) obj;
        PreviewView.e_2 e2 = PreviewView.e_2.STREAMING;
        this.previewView.b(e2);
        return null;
    }
}
