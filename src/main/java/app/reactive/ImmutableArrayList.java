/*
 * Read-only list over the first size slots of an array, which it keeps without copying. get checks
 * indexes against size rather than the array length, and it rejects null slots. copyInto and
 * internalArray expose that same storage to callers that work in bulk.
 */
package app.reactive;

import checks.Preconditions;

import java.util.AbstractList;
import java.util.Objects;

public final class ImmutableArrayList extends AbstractList<Object> {

  public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0], 0);

  public final transient Object[] elements;

  public final transient int size;

  public ImmutableArrayList(Object[] array, int size) {
    this.elements = array;
    this.size = size;
  }

  public final int copyInto(Object[] into) {
    Object[] localElements = this.elements;
    int localSize = this.size;

    // The target must hold at least size slots, or arraycopy throws. The return value is the
    // number of elements copied.
    System.arraycopy(localElements, 0, into, 0, localSize);
    return localSize;
  }

  public final int count() {
    return this.size;
  }

  public final int offset() {
    return 0;
  }

  public final Object[] internalArray() {
    return this.elements;
  }

  @Override
  public final Object get(int i) {
    // For example, with a backing array of length 5 and size 3, get(3) fails this check even
    // though slot 3 exists.
    Preconditions.checkIndex(i, this.size);
    return Objects.requireNonNull(this.elements[i]);
  }

  @Override
  public final int size() {
    return this.size;
  }
}
