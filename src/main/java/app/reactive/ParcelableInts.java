/*
 * Holds four ints and a long and writes them into a parcel as one header-framed record.
 * writeToParcel opens the header and writes each field behind a writeShortPair call that carries
 * its id, 1 to 5, and its byte size, 4 for each int and 8 for the long. It then closes the record
 * with the token that beginHeader returned.
 */
package app.reactive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.ui.insets.ParcelHelper;

/** Four integers and a long that can be written to a parcel. */
public final class ParcelableInts extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ParcelableInts> CREATOR =
      new ParcelableIntsCreator();

  public final int firstValue;
  public final int secondValue;
  public final int thirdValue;
  public final int fourthValue;
  public final long timestampMillis;

  /**
   * The long comes before the fourth int in the parameter list, so the argument order differs from
   * the field order.
   */
  public ParcelableInts(int firstVal, int secondVal, int thirdVal, long timestampMillis, int fourthVal) {
    this.firstValue = firstVal;
    this.secondValue = secondVal;
    this.thirdValue = thirdVal;
    this.fourthValue = fourthVal;
    this.timestampMillis = timestampMillis;
  }

  /** Writes the fields out to the given parcel. */
  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The token from beginHeader must be passed to finishHeader after the last field. The ids and
    // sizes that follow define the record layout.
    int absToken = ParcelHelper.beginHeader(20293, out);
    ParcelHelper.writeShortPair(out, 1, 4);
    out.writeInt(firstValue);
    ParcelHelper.writeShortPair(out, 2, 4);
    out.writeInt(secondValue);
    ParcelHelper.writeShortPair(out, 3, 4);
    out.writeInt(thirdValue);
    ParcelHelper.writeShortPair(out, 4, 4);
    out.writeInt(fourthValue);
    ParcelHelper.writeShortPair(out, 5, 8);
    out.writeLong(timestampMillis);
    ParcelHelper.finishHeader(absToken, out);
  }
}
