/*
 * Rebuilds a Feature from a SafeParcel-encoded Parcel. It reads fields until the end offset given
 * by the object header, then checks that reading stopped exactly there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringValue = null;
        long longValue = -1;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which hold the field id.
            // Ids 1, 2 and 3 fill the string, int and long, and all other ids are skipped, so a
            // parcel with only field 1 gives Feature(name, 0, -1).
            switch ((char) readInt) {
                case 1:
                    stringValue = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    intValue = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    longValue = SafeParcelReader.readLong(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Feature(stringValue, intValue, longValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Feature[i];
    }
}
