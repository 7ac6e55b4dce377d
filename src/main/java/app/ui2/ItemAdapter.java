/*
 * Contract for supplying and binding card views. An implementation returns its card and an integer
 * type, and binds a card either alone or with a position. The nested Type family has three
 * singleton sizes and a custom variant keyed by an id.
 */
package app.ui2;

import textutil.StringBuilderHelper;

public interface ItemAdapter {

    BaseCardView getItem();

    int getType();

    void bind(BaseCardView baseCardView);

    void bindAt(BaseCardView baseCardView, int position);

    interface Type {
        final class TypeCustom implements Type {
            public final int customId;

            public TypeCustom(int customId) {
                this.customId = customId;
            }

            /**
             * Equality depends on customId alone, and hashCode uses the same field, so equal
             * instances hash alike; instanceof also rejects null.
             */
            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Type.TypeCustom)) {
                    return false;
                }
                Type.TypeCustom other = (Type.TypeCustom) o;
                return customId == other.customId;
            }

            @Override
            public final int hashCode() {
                return Integer.hashCode(customId);
            }

            @Override
            public final String toString() {
                return StringBuilderHelper.appendAndBuild(new StringBuilder("TypeCustom(customId="), customId, ")");
            }
        }

        /**
         * The size types do not override equals, so they compare by identity; use INSTANCE rather
         * than creating new instances.
         */
        final class TypeSmall implements Type {
            public static final Type.TypeSmall INSTANCE = new Type.TypeSmall();
        }

        final class TypeMedium implements Type {
            public static final Type.TypeMedium INSTANCE = new Type.TypeMedium();
        }

        final class TypeLarge implements Type {
            public static final Type.TypeLarge INSTANCE = new Type.TypeLarge();
        }
    }
}
