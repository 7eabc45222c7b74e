/*
 * Rebuilds a zzf from a field-tagged parcel. Only field 2, read as a string, is kept, and all
 * other fields are skipped.
 */
package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.safetynet.zzf;

import parcels.ParcelReader;

public final class StringResultCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        // Creates a typed zzf array of the requested size.
        return new zzf[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            // Unknown ids are skipped; if no field 2 is present, the string passed on is null.
            if (ParcelReader.getFieldId(header) != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                str = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzf(str);
    }
}
