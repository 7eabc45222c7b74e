/*
 * Rebuilds a zzh from a field-tagged parcel. Field 2 is read as an int and field 3 as a boolean;
 * any other id is skipped.
 */
package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.safetynet.zzh;

import parcels.ParcelReader;

public final class VerifyAppsResultCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        // Creates a typed zzh array of the requested size.
        return new zzh[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int i = 0;
        boolean flag = false;
        // Absent fields keep 0 and false; a repeated id keeps its last value.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int v = ParcelReader.getFieldId(header);
            if (v != 2) {
                if (v != 3) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    flag = ParcelReader.readBoolean(parcel, header);
                }
            } else {
                i = ParcelReader.readInt(parcel, header);
            }
        }
        // The read position is checked against end once every field has been consumed.
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments go in int, boolean order, matching fields 2 and 3.
        return new zzh(i, flag);
    }
}
