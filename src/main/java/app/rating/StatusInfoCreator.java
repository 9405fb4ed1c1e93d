package app.rating;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import q4.b_2;

/**
 * Rebuilds StatusInfo from a parcel. Fields 1 and 2 are ints, 3 is a PendingIntent and 4 is text.
 * Missing fields stay 0 or null, and a repeated field keeps its last value.
 */
public final class StatusInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent nextIntent;
        int nextFirst;
        int nextSecond;
        String nextText;
        int end = b_2.y(parcel);
        String text = null;
        PendingIntent intent = null;
        int first = 0;
        int second = 0;
        // Every branch sets all four next values, so the assignments at the end of the loop keep
        // unread fields as they were.
        while (parcel.dataPosition() < end) {
            int header = b_2.r(parcel);
            int field = b_2.l(header);
            if (field == 1) {
                int keptSecond = second;
                nextIntent = intent;
                nextFirst = b_2.t(parcel, header);
                nextSecond = keptSecond;
                nextText = text;
            } else if (field == 2) {
                nextSecond = b_2.t(parcel, header);
                nextFirst = first;
                nextText = text;
                nextIntent = intent;
            } else if (field == 3) {
                int keptSecond = second;
                nextFirst = first;
                nextText = text;
                nextIntent = b_2.e(parcel, header, PendingIntent.CREATOR);
                nextSecond = keptSecond;
            } else if (field != 4) {
                b_2.x(parcel, header);
                nextSecond = second;
                nextText = text;
                nextIntent = intent;
                nextFirst = first;
            } else {
                nextIntent = intent;
                nextFirst = first;
                nextSecond = second;
                nextText = b_2.f(parcel, header);
            }
            text = nextText;
            intent = nextIntent;
            first = nextFirst;
            second = nextSecond;
        }
        b_2.k(parcel, end);
        return new StatusInfo(first, second, intent, text);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StatusInfo[i];
    }
}
