/*
 * Carries two booleans saying whether online and physical access are allowed, filled from the JSON
 * keys by Gson and passed between Android components as a Parcel. The parcel form is one byte per
 * flag, written and read in the same order, and both flags start false when nothing sets them.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessPermissions implements Parcelable {

  @com.google.gson.annotations.SerializedName("online_allowed")
  private boolean onlineAllowed = false;
  @com.google.gson.annotations.SerializedName("physical_allowed")
  private boolean physicalAllowed = false;

  /**
   * @return Gets value of onlineAllowed.
   */
  public final boolean getOnlineAllowed() {
    return this.onlineAllowed;
  }

  /**
   * @return Gets value of physicalAllowed.
   */
  public final boolean getPhysicalAllowed() {
    return this.physicalAllowed;
  }

  /**
   * True when a meeting of either kind, online or physical, may be booked.
   */
  public final boolean isAllowed() {
    return this.onlineAllowed || this.physicalAllowed;
  }

  public AccessPermissions() {
  }

  public AccessPermissions(Parcel in) {
    // Reads in the order writeToParcel writes, online first and then physical; any non-zero byte
    // counts as true, so swapping either pair of lines would swap the flags.
    onlineAllowed = in.readByte() != 0;
    physicalAllowed = in.readByte() != 0;
  }
  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    parcel.writeByte((byte) (onlineAllowed ? 1 : 0));
    parcel.writeByte((byte) (physicalAllowed ? 1 : 0));
  }

  /**
   * Lets Android rebuild instances from a parcel through the Parcel constructor and size arrays of
   * them.
   */
  public static final Creator<AccessPermissions> CREATOR = new Creator<AccessPermissions>() {
    @Override
    public AccessPermissions createFromParcel(Parcel parcel) {
      return new AccessPermissions(parcel);
    }

    @Override
    public AccessPermissions[] newArray(int i) {
      return new AccessPermissions[i];
    }
  };
}
