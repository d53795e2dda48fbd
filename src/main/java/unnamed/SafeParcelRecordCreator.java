/*
 * Reads a parcel written in the SafeParcel format back into a zzcl and makes typed arrays for it.
 * Fields are read in whatever order they appear until the object's end position, so missing fields
 * keep their defaults and unknown ones are skipped.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzcl;

public final class SafeParcelRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends; the loop must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        // Any field absent from the parcel stays at 0, false or null.
        long first = 0;
        long second = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header, taken by the char cast.
            switch ((char) header) {
                case 1:
                    first = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzcl(first, second, flag, str, str2, str3, bundle, str4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcl[i];
    }
}
