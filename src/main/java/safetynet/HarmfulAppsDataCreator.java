/*
 * Rebuilds a HarmfulAppsData from a field-tagged parcel. It reads where the object ends, then
 * loops over field headers: id 2 is read as a string, 3 as a byte array and 4 as an int, and any
 * other id is skipped.
 */
package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.safetynet.HarmfulAppsData;

import parcels.ParcelReader;

public final class HarmfulAppsDataCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        // Creates a typed array of the requested size for Parcelable array reads.
        return new HarmfulAppsData[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        String str = null;
        byte[] bytes = null;
        int i = 0;
        // Fields may arrive in any order or be absent; absent ones keep null, null and 0, and a
        // repeated id keeps its last value.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int v = ParcelReader.getFieldId(header);
            if (v != 2) {
                if (v != 3) {
                    if (v != 4) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        i = ParcelReader.readInt(parcel, header);
                    }
                } else {
                    bytes = ParcelReader.readByteArray(parcel, header);
                }
            } else {
                str = ParcelReader.readString(parcel, header);
            }
        }
        // ParcelReader checks the read position against end once all fields are consumed.
        ParcelReader.ensureAtEnd(parcel, end);
        return new HarmfulAppsData(str, bytes, i);
    }
}
