package app.swish;

import app.rx.operators2.ContentModel;

/**
 * Single-method source of a ContentModel; each implementation decides how it is obtained.
 */
public interface ModelProvider {
    ContentModel getModel();
}
