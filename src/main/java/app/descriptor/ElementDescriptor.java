/*
 * Describes a type as numbered elements: getElementIndex maps a name to an index, and the other
 * per-element lookups take that index.
 */
package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.collections.CollectionsKt;

public interface ElementDescriptor {
    /**
     * Returns an empty list by default, so an implementer with no type-level annotations need not
     * override it.
     */
    default List<Annotation> getAnnotations() {
        return CollectionsKt.emptyList();
    }

    List<Annotation> getElementAnnotations(int index);

    ElementDescriptor getElementDescriptor(int index);

    int getElementIndex(String name);

    String getElementName(int index);

    DescriptorKind getKind();

    boolean isElementOptional(int index);

    int elementsCount();

    default boolean isInline() {
        return false;
    }

    default boolean isNullable() {
        return false;
    }

    String serialName();
}
