/*
 * Value pair of a PairKey and an Integer count, taken from a SingleSubscriberAdapter's reference
 * and observer, with equality and hashing over those two values.
 */
package app.reactive;

import app.rx.consumer.SingleSubscriberAdapter;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class ObjectPair {
  public final Integer count;
  public final PairKey pairKey;

  public ObjectPair(SingleSubscriberAdapter pair) {
    // These casts throw ClassCastException if the adapter holds other types.
    pairKey = (PairKey) pair.reference;
    count = (Integer) pair.observer;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ObjectPair)) {
      return false;
    }
    ObjectPair that = (ObjectPair) other;
    // The null-to-null terms always hold, so equality depends only on pairKey and count. The two
    // trailing nulls in hashCode keep equal pairs hashing equally.
    return Objects.equal(pairKey, that.pairKey)
        && Objects.equal(count, that.count)
        && Objects.equal(null, null)
        && Objects.equal(null, null);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {pairKey, count, null, null});
  }
}
