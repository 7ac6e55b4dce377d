package app.camera3;

public final class VoidToTrueMapper implements r.a_2 {

    @Override
    public final Object apply(Object obj) {
        // Every input, null included, maps to TRUE.
        return Boolean.TRUE;
    }
}
