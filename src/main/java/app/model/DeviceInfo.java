/*
 * Mutable Parcelable model of a feedback response, holding device and app identity strings, a list
 * of FeedbackAnswer and a map of custom data; Gson serializes it under the snake_case names in the
 * annotations. Callers create it empty, fill it through the setters and the Build-based fill
 * methods, then parcel it or compare it. Parceling writes the eight strings, then the answers,
 * then the map, and the Parcel constructor reads them back in that same order. equals and hashCode
 * both cover all ten fields.
 */
package app.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfo implements Parcelable {

    /**
     * Gson maps each field to the JSON key named in its annotation; for example,
     * applicationVersion becomes application_version.
     */
    @com.google.gson.annotations.SerializedName("id")
    private java.lang.String id;
    @com.google.gson.annotations.SerializedName("application")
    private java.lang.String application;
    @com.google.gson.annotations.SerializedName("application_version")
    private java.lang.String applicationVersion;
    @com.google.gson.annotations.SerializedName("country")
    private java.lang.String country;
    @com.google.gson.annotations.SerializedName("platform")
    private java.lang.String platform;
    @com.google.gson.annotations.SerializedName("platform_version")
    private java.lang.String platformVersion;
    @com.google.gson.annotations.SerializedName("device")
    private java.lang.String device;
    @com.google.gson.annotations.SerializedName("application_language")
    private java.lang.String applicationLanguage;
    /**
     * Starts as an empty ArrayList in both constructors, so it stays non-null unless setAnswers or
     * deserialization replaces it.
     */
    @com.google.gson.annotations.SerializedName("answers")
    private java.util.List<app.model.FeedbackAnswer> answers;
    /**
     * Also starts empty; setCustomData stores the caller's map object itself, so later changes the
     * caller makes to that map show up here.
     */
    @com.google.gson.annotations.SerializedName("custom_data")
    private java.util.Map<java.lang.String, java.lang.String> customData;


    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    public final void setCustomData(Map<String, String> customData) {
        this.customData = customData;
    }

    /**
     * Parcel uses this static CREATOR to rebuild instances through the Parcel constructor and to
     * allocate arrays of them.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {

        @Override
        public DeviceInfo createFromParcel(Parcel parcel) {
            return new DeviceInfo(parcel);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    public final List<FeedbackAnswer> getAnswers() {
        return this.answers;
    }

    /**
     * Takes the release string of the device this code runs on, not of any device the data
     * describes.
     */
    public final void fillPlatformVersion() {
        this.platformVersion = Build.VERSION.RELEASE;
    }

    /**
     * The raw ArrayList is stored directly as the answers list, without copying.
     */
    public final void setAnswers(ArrayList answers) {
        this.answers = answers;
    }


    public final void setApplicationVersion(String str) {
        this.applicationVersion = str;
    }

    /**
     * Build.MODEL is the model name of the device this code runs on.
     */
    public final void fillDeviceModel() {
        this.device = Build.MODEL;
    }

    public final void setApplicationLanguage(String str) {
        this.applicationLanguage = str;
    }

    /**
     * All strings start null and both collections start empty, so getAnswers returns a non-null
     * list for a fresh instance.
     */
    public DeviceInfo() {
        this.id = null;
        this.application = null;
        this.applicationVersion = null;
        this.country = null;
        this.platform = null;
        this.platformVersion = null;
        this.device = null;
        this.applicationLanguage = null;
        this.answers = new ArrayList();
        this.customData = new HashMap();
    }

    public final void setDefaultApplication() {
        this.application = "Example Banking";
    }

    public final void setPlatformAndroid() {
        this.platform = "Android";
    }

    public final void setCountry(String str) {
        this.country = str;
    }

    /**
     * Compares the eight strings first, then customData, then answers, and stops at the first
     * mismatch; two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DeviceInfo)) {
            return false;
        } else {
            DeviceInfo sub = (DeviceInfo) o;
            String str = this.id;
            // Null-safe test: the pair matches when both are null or when str.equals succeeds, and
            // every later field repeats this pattern.
            if (str != null ? str.equals(sub.id) : sub.id == null) {
                str = this.application;
                if (str != null ? str.equals(sub.application) : sub.application == null) {
                    str = this.applicationVersion;
                    if (str != null ? str.equals(sub.applicationVersion) : sub.applicationVersion == null) {
                        str = this.country;
                        if (str != null ? str.equals(sub.country) : sub.country == null) {
                            str = this.platform;
                            if (str != null ? str.equals(sub.platform) : sub.platform == null) {
                                str = this.platformVersion;
                                if (str != null ? str.equals(sub.platformVersion) : sub.platformVersion == null) {
                                    str = this.device;
                                    if (str != null ? str.equals(sub.device) : sub.device == null) {
                                        str = this.applicationLanguage;
                                        if (str != null ? str.equals(sub.applicationLanguage) : sub.applicationLanguage == null) {
                                            Map mapCustomData = this.customData;
                                            if (mapCustomData != null ? mapCustomData.equals(sub.customData) : sub.customData == null) {
                                                List listAnswers = this.answers;
                                                // Answers are checked last, so once every earlier
                                                // field has matched, this comparison decides the
                                                // result.
                                                if (listAnswers != null) {
                                                    return listAnswers.equals(sub.answers);
                                                }
                                                return sub.answers == null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any string or the custom data map differs.
            return false;
        }
    }

    /**
     * Folds id, answers, customData and then the remaining strings with multiplier 31, where null
     * contributes 0 and int overflow wraps. For example, with only id "a" (hash 97) set, the
     * result starts at 97*31 = 3007, then becomes (3007 + 1 for the empty list) * 31 = 93248, and
     * so on. The same ten fields as in equals keep the two methods consistent.
     */
    @Override
    public int hashCode() {
        String str = this.id;
        int i = (str != null ? str.hashCode() : 0) * 31;
        List<FeedbackAnswer> listAnswers = this.answers;
        int hashCode = (i + (listAnswers != null ? listAnswers.hashCode() : 0)) * 31;
        Map<String, String> mapCustomData = this.customData;
        hashCode = (hashCode + (mapCustomData != null ? mapCustomData.hashCode() : 0)) * 31;
        str = this.application;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.applicationVersion;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.country;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.platform;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.platformVersion;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.device;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.applicationLanguage;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    /**
     * Must read in the exact order writeToParcel writes (eight strings, the typed answer list,
     * then the map); any other order would assign values to the wrong fields.
     */
    public DeviceInfo(Parcel parcel) {
        this.id = parcel.readString();
        this.application = parcel.readString();
        this.applicationVersion = parcel.readString();
        this.country = parcel.readString();
        this.platform = parcel.readString();
        this.platformVersion = parcel.readString();
        this.device = parcel.readString();
        this.applicationLanguage = parcel.readString();
        this.answers = new ArrayList();
        // Fills the fresh list using FeedbackAnswer.CREATOR, which matches the writeTypedList call
        // in writeToParcel.
        parcel.readTypedList(this.answers, FeedbackAnswer.CREATOR);
        this.customData = new HashMap();
        // Adds entries into the new HashMap; String's class loader is enough here because the keys
        // and values are strings.
        parcel.readMap(this.customData, String.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.application);
        parcel.writeString(this.applicationVersion);
        parcel.writeString(this.country);
        parcel.writeString(this.platform);
        parcel.writeString(this.platformVersion);
        parcel.writeString(this.device);
        parcel.writeString(this.applicationLanguage);
        // writeTypedList writes each FeedbackAnswer without its class name, which is why the
        // reader has to supply FeedbackAnswer.CREATOR.
        parcel.writeTypedList(this.answers);
        parcel.writeMap(this.customData);
    }
}
