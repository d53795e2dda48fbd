package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds a SafeParcelRecord from a SafeParcel-encoded object. Fields may come in any order, and
 * absent fields keep 0, false or null.
 */
public final class SafeParcelRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.v(parcel);
        Bundle bundle = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        long first = 0;
        long second = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id. Ids 1 to 8 fill the constructor
            // arguments in the order shown.
            switch ((char) header) {
                case 1:
                    first = SafeParcelReader.s(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.s(parcel, header);
                    break;
                case 3:
                    flag = SafeParcelReader.l(parcel, header);
                    break;
                case 4:
                    str = SafeParcelReader.f(parcel, header);
                    break;
                case 5:
                    str2 = SafeParcelReader.f(parcel, header);
                    break;
                case 6:
                    str3 = SafeParcelReader.f(parcel, header);
                    break;
                case 7:
                    bundle = SafeParcelReader.a(parcel, header);
                    break;
                case 8:
                    str4 = SafeParcelReader.f(parcel, header);
                    break;
                // Unknown field ids are skipped rather than rejected, so a writer with extra
                // fields still parses.
                default:
                    SafeParcelReader.u(parcel, header);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        return new SafeParcelRecord(first, second, flag, str, str2, str3, bundle, str4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SafeParcelRecord[i];
    }
}
