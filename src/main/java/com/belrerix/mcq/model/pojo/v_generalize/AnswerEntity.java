/*
 * Holds one answer option, its text under JSON key "o" and a correctness flag, with a matching
 * Parcelable form.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerEntity implements Parcelable {

    // JSON key "c": whether this option is the correct one
    @Expose
    private boolean c;
    @Expose
    @SerializedName("o")
    private String option;


    public void setC(boolean c) {
        this.c = c;
    }


    /**
     * Sets the option text; the method name follows the JSON key "o".
     */
    public void setO(String option) {
        this.option = option;
    }

    public boolean isC() {
        return c;
    }

    public String getOption() {
        return option;
    }


    public AnswerEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 or 0, and the constructor below treats any nonzero byte
        // as true; the string follows it, so both sides must keep this order.
        dest.writeByte(this.c ? (byte) 1 : (byte) 0);
        dest.writeString(this.option);
    }

    protected AnswerEntity(Parcel in) {
        this.c = in.readByte() != 0;
        this.option = in.readString();
    }

    public static final Parcelable.Creator<AnswerEntity> CREATOR = new Parcelable.Creator<AnswerEntity>() {
        @Override
        public AnswerEntity createFromParcel(Parcel source) {
            return new AnswerEntity(source);
        }

        @Override
        public AnswerEntity[] newArray(int size) {
            return new AnswerEntity[size];
        }
    };
}
