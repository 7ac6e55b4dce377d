package Jf

/** The frame layout factory, which stands in the tree as app.fragmentview.FrameLayoutFactory. */
typealias FrameLayoutFactory = app.fragmentview.FrameLayoutFactory
