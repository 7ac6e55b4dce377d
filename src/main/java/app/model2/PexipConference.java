package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import conference.ConferenceType;

/**
 * Holds data for a conference at PEXIP
 * Currently holds conference id and pexip host
 *
 * Supports parcelable
 */
public class PexipConference implements Parcelable {

  @com.google.gson.annotations.SerializedName("id")
  private String conferenceId;
  @com.google.gson.annotations.SerializedName("pexip_host")
  private String pexipHost;

  /**
   * Not serialized as JSON, but written to parcels.
   */
  public transient ConferenceType type = ConferenceType.UNKNOWN;

  /**
   * Leaves conferenceId and pexipHost null and type UNKNOWN.
   */
  public PexipConference() {}

  public PexipConference(String confId, String pexipHost, ConferenceType type) {
    conferenceId = confId;
    this.pexipHost = pexipHost;
    this.type = type;
  }

  /**
   * Fields are read in the order writeToParcel writes them: conferenceId, pexipHost, then the type
   * name. An unknown type name makes valueOf throw IllegalArgumentException.
   */
  public PexipConference(Parcel in) {
    conferenceId = in.readString();
    pexipHost = in.readString();
    type = ConferenceType.valueOf(in.readString());
  }

  /**
   * @return Gets value of pexipHost.
   */
  public final String getPexipHost() {
    return this.pexipHost;
  }

  /**
   * @return Gets value of conferenceId.
   */
  public final String getConferenceId() {
    return this.conferenceId;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(conferenceId);
    parcel.writeString(pexipHost);
    // Read back through ConferenceType.valueOf, so toString must yield the constant name. A null
    // type throws here.
    parcel.writeString(type.toString());
  }

  public static final Creator<PexipConference> CREATOR = new Creator<PexipConference>() {
    @Override
    public PexipConference createFromParcel(Parcel parcel) {
      return new PexipConference(parcel);
    }

    @Override
    public PexipConference[] newArray(int i) {
      return new PexipConference[i];
    }
  };
}
