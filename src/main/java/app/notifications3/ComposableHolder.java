package app.notifications3;

public final class ComposableHolder {
    
    /**
     * Created once at class initialisation around EmptyComposable.INSTANCE and shared by every
     * ComposeContentLambda call.
     */
    public static final Y0.b_2 contentLambda;
    
    static {

        EmptyComposable emptyComposable = EmptyComposable.INSTANCE;

        contentLambda = new Y0.b_2(891705757, false, emptyComposable);
    }
}
