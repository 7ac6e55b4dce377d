/*
 * Holds five static Fk.d_2 instances, each built from the number 8 and its own label string.
 */
package q9;

public final class g_2 {
    public static final Fk.d_2 a = new Fk.d_2(8, "STATE_REG");
    public static final Fk.d_2 b = new Fk.d_2(8, "STATE_COMPLETED");
    public static final Fk.d_2 c = new Fk.d_2(8, "STATE_CANCELLED");
    public static final Fk.d_2 d = new Fk.d_2(8, "NO_RESULT");
    public static final Fk.d_2 e = new Fk.d_2(8, "PARAM_CLAUSE_0");
}
