/*
 * Three Interaction types that only carry data. b_2 holds a long, while a_2 and c_2 each hold a
 * reference to a b_2.
 */
package v0;

import androidx.compose.foundation.interaction.Interaction;

public interface m_2 extends Interaction {

    public static final class a_2 implements m_2 {
        public final m_2.b_2 a;

        public a_2(m_2.b_2 source) {
            this.a = source;
        }
    }

    public static final class b_2 implements m_2 {
        public final long a;

        public b_2(long value) {
            this.a = value;
        }
    }

    public static final class c_2 implements m_2 {
        public final m_2.b_2 a;

        public c_2(m_2.b_2 source) {
            this.a = source;
        }
    }
}
