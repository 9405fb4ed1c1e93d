package app.rating;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import q4.b_2;

/**
 * Rebuilds AccountInfo from a parcel. Fields 1 to 4 set the string, the binder and the two flags.
 * A field missing from the parcel keeps its default of null or false, and a repeated field keeps
 * its last value.
 */
public final class AccountInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder nextBinder;
        String nextString;
        int end = b_2.y(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        IBinder binder = null;
        String string = null;
        while (parcel.dataPosition() < end) {
            int header = b_2.r(parcel);
            int field = b_2.l(header);
            if (field == 1) {
                nextString = b_2.f(parcel, header);
                nextBinder = binder;
            } else if (field == 2) {
                nextBinder = b_2.s(parcel, header);
                nextString = string;
            } else if (field == 3) {
                firstFlag = b_2.m(parcel, header);
                nextBinder = binder;
                nextString = string;
            } else if (field != 4) {
                b_2.x(parcel, header);
                nextBinder = binder;
                nextString = string;
            } else {
                secondFlag = b_2.m(parcel, header);
                nextBinder = binder;
                nextString = string;
            }
            string = nextString;
            binder = nextBinder;
        }
        b_2.k(parcel, end);
        return new AccountInfo(string, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountInfo[i];
    }
}
