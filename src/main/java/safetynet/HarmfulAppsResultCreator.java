/*
 * Rebuilds a zzd from a field-tagged parcel. It reads where the object ends, then loops over field
 * headers: id 2 is read as a long, 3 as a HarmfulAppsData array, 4 as an int and 5 as a boolean.
 * Any other id is skipped.
 */
package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.zzd;

import parcels.ParcelReader;

public final class HarmfulAppsResultCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        // Creates a typed zzd array of the requested size.
        return new zzd[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        long longValue = 0;
        int i = 0;
        boolean flag = false;
        HarmfulAppsData[] harmfulAppsDataArr = null;
        // Absent fields keep their defaults of 0, null, 0 and false; a repeated id keeps its last
        // value.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int v = ParcelReader.getFieldId(header);
            if (v != 2) {
                if (v != 3) {
                    if (v != 4) {
                        if (v != 5) {
                            ParcelReader.skipField(parcel, header);
                        } else {
                            flag = ParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        i = ParcelReader.readInt(parcel, header);
                    }
                } else {
                    // Each element of field 3 is decoded by HarmfulAppsData.CREATOR, so the nested
                    // layout is whatever that creator reads.
                    harmfulAppsDataArr = (HarmfulAppsData[]) ParcelReader.readTypedArray(parcel, header, HarmfulAppsData.CREATOR);
                }
            } else {
                longValue = ParcelReader.readLong(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor receives the fields in the order long, array, int, boolean.
        return new zzd(longValue, harmfulAppsDataArr, i, flag);
    }
}
