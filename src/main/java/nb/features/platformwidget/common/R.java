package nb.features.platformwidget.common;

public final class R {
    private R() {}
}
