package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.v(parcel);
        int i = 0;
        ArrayList arrayList = null;
        // Reads until end. The low 16 bits of each header int pick the field: 1 is the int and 2
        // is the BatchEntry list. Any other id goes to the default branch. Fields that are absent
        // stay 0 and null.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    i = SafeParcelReader.r(parcel, readInt);
                    break;
                case 2:
                    arrayList = SafeParcelReader.j(parcel, readInt, BatchEntry.CREATOR);
                    break;
                default:
                    SafeParcelReader.u(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        return new RecordBatch(i, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RecordBatch[i];
    }
}
