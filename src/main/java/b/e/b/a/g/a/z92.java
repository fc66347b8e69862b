/*
 * Rebuilds a w92 from a Parcel. w.b reads the object header and gives the end offset, the loop
 * reads field headers until that offset, and w.f is called with the end afterwards. Fields absent
 * from the parcel stay 0.
 */
package b.e.b.a.g.a;

import android.os.Parcel;
import android.os.Parcelable;

import a.b.k.w;

public final class z92 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = w.b(parcel);
        int second = 0;
        int first = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits select the field: a header of 0x00020005 gives id 5 and is
            // skipped, while 0x00040002 fills second.
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                first = w.j(parcel, readInt);
            } else if (fieldId != 2) {
                // skip unknown fields
                w.m(parcel, readInt);
            } else {
                second = w.j(parcel, readInt);
            }
        }
        w.f(parcel, end);
        return new w92(first, second);
    }
    @Override
    public final Object[] newArray(int size) {
        return new w92[size];
    }
}
