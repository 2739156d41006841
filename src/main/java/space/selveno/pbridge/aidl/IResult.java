/*
 * Carries two string fields across a Parcel: writeToParcel writes a size header followed by both
 * strings, and CREATOR builds an instance by calling readFromParcel, which checks that header and,
 * when it is non-negative, moves the parcel to just past the written block.
 */
package space.selveno.pbridge.aidl;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public class IResult implements Parcelable {

    public String cotentType;

    public String contentBody;

    @Override
    public int describeContents() {
        return 0;
    }

    // The payload is prefixed with its total length so readers can skip unknown trailing fields.
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The header is written as 0 and filled in once the end position is known, so the stored
        // size includes the header's own 4 bytes.
        int sizePos = dest.dataPosition();
        dest.writeInt(0);
        dest.writeString(cotentType);
        dest.writeString(contentBody);
        int size = dest.dataPosition();
        dest.setDataPosition(sizePos);
        // For example, starting at 100 and ending at 140 stores 40.
        dest.writeInt(size - sizePos);
        dest.setDataPosition(size);
    }

    public final void readFromParcel(Parcel in) {
        int startPosition = in.dataPosition();
        int size = in.readInt();
        // A negative size returns at once, leaving both fields unset and the position just after
        // the header.
        if (size < 0) {
            return;
        }
        // A valid size covers at least the 4-byte header, and the overflow check stops
        // startPosition + size from wrapping before it is compared with dataSize.
        if (size < 4 || startPosition > Integer.MAX_VALUE - size
                || startPosition + size > in.dataSize()) {
            throw new BadParcelableException("Invalid size of parcelable: " + size);
        }
        try {
            cotentType = in.readString();

            // If the block ends after the first string, contentBody is not read and keeps its
            // default of null.
            if ((in.dataPosition() - startPosition) >= size) {
                return;
            }
            contentBody = in.readString();
        } finally {
            // This jumps to the block's end even when a read throws, which also skips any extra
            // trailing data.
            in.setDataPosition(startPosition + size);
        }
    }

    public static final Creator<IResult> CREATOR = new Creator<IResult>() {

        @Override
        public IResult[] newArray(int size) {
            return new IResult[size];
        }

        @Override
        public IResult createFromParcel(Parcel source) {
            IResult result = new IResult();
            result.readFromParcel(source);
            return result;
        }
    };

}
