package app.reactive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what ParcelableInts.writeToParcel writes: fields 1 to 4 as ints and field 5 as the long
 * timestamp. Other fields are skipped; a field missing from the parcel stays 0.
 */
public final class ParcelableIntsCreator implements Parcelable.Creator<ParcelableInts> {
    @Override
    public final ParcelableInts createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int first = 0;
        int second = 0;
        int third = 0;
        int fourth = 0;
        long timestamp = 0L;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    third = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    fourth = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the timestamp before the fourth value.
        return new ParcelableInts(first, second, third, timestamp, fourth);
    }

    @Override
    public final ParcelableInts[] newArray(int size) {
        return new ParcelableInts[size];
    }
}
