/*
 * Models one rejected entry of a bulk request: Gson fills the error text and a nested object
 * holding the object type, local id and remote id. The getters read through the nested object and
 * return null ids or an empty type when it is absent. Both classes are Parcelable. The outer class
 * writes the error string and then the nested object through writeValue, and its Parcel
 * constructor reads them back in that same order.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BulkBadRequest implements Parcelable {

    public static final Creator<BulkBadRequest> CREATOR = new Creator<BulkBadRequest>() {
        @Override
        public BulkBadRequest createFromParcel(Parcel in) {
            return new BulkBadRequest(in);
        }

        @Override
        public BulkBadRequest[] newArray(int size) {
            return new BulkBadRequest[size];
        }
    };

    @Expose
    @SerializedName("error")
    private String mErrorMessage;
    @Expose
    @SerializedName("object")
    private ProblematicObject mProblematicObject;


    /**
     * The nested object starts out non-null, so the id getters return the nested nulls unless the
     * field is later replaced.
     */
    public BulkBadRequest() {
        mProblematicObject = new ProblematicObject();
    }

    public Long getLocalId() {
        return mProblematicObject != null ? mProblematicObject.getLocalId() : null;
    }

    public String getObjectType() {
        // Returns an empty string, not null, when there is no nested object.
        return mProblematicObject != null ? mProblematicObject.getObjectType() : "";
    }

    public Long getRemoteId() {
        return mProblematicObject != null ? mProblematicObject.getmRemoteId() : null;
    }

    public BulkBadRequest(Parcel in) {
        mErrorMessage = in.readString();
        // The read order must match writeToParcel: the string first, then the value.
        mProblematicObject = (ProblematicObject) in.readValue(ProblematicObject.class.getClassLoader());
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mErrorMessage);
        // A missing nested object is written as an empty one, so after a round trip
        // mProblematicObject is never null.
        dest.writeValue(mProblematicObject != null ? mProblematicObject : new ProblematicObject());
    }

    static class ProblematicObject implements Parcelable {
        @Expose
        @SerializedName("object_set")
        private String mObjectType;
        @Expose
        @SerializedName("local_id")
        private Long mLocalId;
        @Expose
        @SerializedName("id")
        private Long mRemoteId;


        public String getObjectType() {
            return mObjectType;
        }

        public Long getLocalId() {
            return mLocalId;
        }

        public Long getmRemoteId() {
            return mRemoteId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null or empty type is written as "", so it reads back as "", not null.
            dest.writeString(TextUtils.isEmpty(mObjectType) ? "" : mObjectType);
            // Missing ids are written as -1
            dest.writeLong(mLocalId == null ? -1 : mLocalId);
            dest.writeLong(mRemoteId == null ? -1 : mRemoteId);
        }

        public static final Creator<ProblematicObject> CREATOR = new Creator<ProblematicObject>() {
            @Override
            public ProblematicObject createFromParcel(Parcel in) {
                return new ProblematicObject(in);
            }

            @Override
            public ProblematicObject[] newArray(int size) {
                return new ProblematicObject[size];
            }
        };

        /**
         * Fields are read in the order they were written: type, local id, remote id.
         */
        public ProblematicObject(Parcel in) {
            mObjectType = in.readString();
            // readLong is boxed into a Long, so an id written as -1 comes back as -1, not null.
            mLocalId = in.readLong();
            mRemoteId = in.readLong();
        }

        public ProblematicObject() {
        }
    }
}
