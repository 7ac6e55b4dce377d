/*
 * Parcelable survey model holding an id, a title, a list of Question and an optional DeviceInfo
 * response, with Gson key names from the annotations. A fresh instance has an empty question list
 * and a null id, title and response. writeToParcel emits the id, the questions, the title and then
 * the response, and the Parcel constructor reads them back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Survey implements Parcelable {

    @com.google.gson.annotations.SerializedName("id")
    private java.lang.String id;
    @com.google.gson.annotations.SerializedName("questions")
    private java.util.List<app.model.Question> questions;
    @com.google.gson.annotations.SerializedName("title")
    private java.lang.String title;
    /**
     * Null by default; writeParcelable and readParcelable both accept a null response.
     */
    @com.google.gson.annotations.SerializedName("response")
    private app.model.DeviceInfo response;


    @Override
    public int describeContents() {
        return 0;
    }

    public final void setId(String str) {
        this.id = str;
    }

    /**
     * Stores the given raw list directly, replacing the empty default.
     */
    public final void setQuestions(ArrayList questions) {
        this.questions = questions;
    }

    public static final Creator<Survey> CREATOR = new Creator<Survey>() {

        @Override
        public Survey createFromParcel(Parcel parcel) {
            return new Survey(parcel);
        }

        @Override
        public Survey[] newArray(int size) {
            return new Survey[size];
        }
    };


    public Survey() {
        this.id = null;
        this.questions = new ArrayList();
        this.title = null;
        this.response = null;
    }

    public final String getId() {
        return this.id;
    }

    public final List<Question> getQuestions() {
        return this.questions;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final DeviceInfo getResponse() {
        return this.response;
    }

    public final void setResponse(app.model.DeviceInfo response) {
        this.response = response;
    }

    public Survey(Parcel parcel) {
        this.id = parcel.readString();
        this.questions = new ArrayList();
        // Questions are written without per-item class names, so Question.CREATOR is needed to
        // rebuild them.
        parcel.readTypedList(this.questions, Question.CREATOR);
        this.title = parcel.readString();
        // DeviceInfo's class loader is used to locate the nested object's CREATOR from the class
        // name written with it.
        this.response = parcel.readParcelable(DeviceInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeTypedList(this.questions);
        parcel.writeString(this.title);
        // Writes the class name before the DeviceInfo data; readParcelable uses that name to find
        // DeviceInfo.CREATOR.
        parcel.writeParcelable(this.response, flags);
    }
}
