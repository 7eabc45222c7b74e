/*
 * Rebuilds a zza from a field-tagged parcel. Only field 2, read as a string, is kept, and all
 * other fields are skipped.
 */
package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.safetynet.zza;

import parcels.ParcelReader;

public final class RecaptchaTokenCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        // Creates a typed zza array of the requested size.
        return new zza[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            // Unknown ids are skipped, so extra fields do not break decoding; with no field 2
            // present, the string stays null.
            if (ParcelReader.getFieldId(header) != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                str = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zza(str);
    }
}
