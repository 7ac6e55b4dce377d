/*
 * Base class for JSON values. Each subclass reports its kind through e(), and every final check
 * compares that kind with one fixed number. Each typed accessor throws Hr.m_2 unless a subclass
 * overrides it. Several accessors delegate: c, y, E, F, i, m and q call L, asDouble, K, asObject,
 * d, o and asBytes. A subclass that overrides the target of a pair therefore answers both methods
 * of that pair.
 */
package app.json;

// Type checks compare e() against the value kinds 1 to 9; kind 0 is invalid.
public abstract class JsonElementBase implements Ir.h_2 {
    @Override
    public Ir.g_2 K() {
        // This is the default for accessors that the subclass's kind does not support: the call
        // fails with Hr.m_2.
        throw new Hr.m_2();
    }

    @Override
    public final boolean H() {
        int type = e();
        if (type != 0) {
            return type == 7;
        }
        // throw null raises a NullPointerException, so a kind of 0 makes every check fail loudly
        // instead of returning false.
        throw null;
    }

    @Override
    public JsonBooleanValue L() {
        throw new Hr.m_2();
    }

    @Override
    public final boolean p() {
        int type = e();
        if (type != 0) {
            return type == 1;
        }
        throw null;
    }

    public Ir.c_2 asBytes() {
        throw new Hr.m_2();
    }

    @Override
    public final boolean I() {
        int type = e();
        if (type != 0) {
            return type == 2;
        }
        throw null;
    }

    @Override
    public final boolean h() {
        int type = e();
        if (type != 0) {
            return type == 6;
        }
        throw null;
    }

    @Override
    public JsonBooleanValue c() {
        // Calls L(), so a subclass that overrides only L also answers c.
        return L();
    }

    @Override
    public final boolean r() {
        int type = e();
        if (type != 0) {
            return type == 5;
        }
        throw null;
    }

    @Override
    public final boolean D() {
        int type = e();
        if (type != 0) {
            return type == 8;
        }
        throw null;
    }

    public Ir.d_2 asObject() {
        throw new Hr.m_2();
    }

    @Override
    public final boolean s() {
        int type = e();
        if (type != 0) {
            return type == 4;
        }
        throw null;
    }

    @Override
    public final boolean C() {
        int type = e();
        if (type != 0) {
            return type == 3;
        }
        throw null;
    }

    @Override
    public Ir.g_2 E() {
        return K();
    }

    @Override
    public Ir.e_2 o() {
        throw new Hr.m_2();
    }

    public JsonDoubleValue asDouble() {
        throw new Hr.m_2();
    }

    @Override
    public JsonDoubleValue y() {
        return asDouble();
    }

    @Override
    public final boolean A() {
        int type = e();
        if (type != 0) {
            return type == 9;
        }
        throw null;
    }

    @Override
    public Ir.a_2 F() {
        return asObject();
    }

    @Override
    public Ir.f_2 a() {
        throw new Hr.m_2();
    }

    @Override
    public Ir.b_2 i() {
        return d();
    }

    @Override
    public Ir.b_2 d() {
        throw new Hr.m_2();
    }

    @Override
    public Ir.e_2 m() {
        return o();
    }

    @Override
    public Ir.c_2 q() {
        return asBytes();
    }

    @Override
    public final boolean j() {
        // Kinds 5 and 6 count as true and the other kinds from 1 to 9 as false. Any kind outside 1
        // to 9 throws a NullPointerException.
        switch (e()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
                return false;
            case 5:
            case 6:
                return true;
            default:
                throw null;
        }
    }
}
