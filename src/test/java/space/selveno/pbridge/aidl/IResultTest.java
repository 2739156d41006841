/*
 * Tests that IResult survives Parcel round trips, alone and in typed arrays, and that its CREATOR
 * obeys the size header before its fields. Each payload is followed by the int 7, so reading 7
 * next shows the reader stopped exactly at the payload end.
 */
package space.selveno.pbridge.aidl;

import static org.junit.Assert.*;

import android.os.BadParcelableException;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IResultTest {

    private Parcel p = Parcel.obtain();

    private final IResult out = new IResult();

    // Writes a header of the given size at 4, the strings and a trailing 7, then reads from 4.
    private IResult read(int size, String... fields) {
        // A fresh parcel on each call lets a test read the trailing 7 from p right after
        // unmarshalling.
        p = Parcel.obtain();
        p.writeInt(0);
        p.writeInt(size);
        for (String f : fields) {
            p.writeString(f);
        }
        p.writeInt(7);
        // Starting at 4 skips the leading 0, so the header is not read from the parcel start.
        p.setDataPosition(4);
        return IResult.CREATOR.createFromParcel(p);
    }

    @Test
    public void carriesOneAndEndsAtPayloadEnd() {
        out.contentBody = "hello";
        out.writeToParcel(p, 0);
        p.writeInt(7);
        p.setDataPosition(0);
        IResult in = IResult.CREATOR.createFromParcel(p);
        assertNull(in.cotentType);
        assertEquals("hello", in.contentBody);
        assertEquals(7, p.readInt());
    }

    @Test
    public void carriesSeveral() {
        out.contentBody = "b";
        p.writeTypedArray(new IResult[] {new IResult(), out}, 0);
        p.setDataPosition(0);
        assertEquals("b", p.createTypedArray(IResult.CREATOR)[1].contentBody);
    }

    @Test
    public void readsShorterAndLongerPayloads() {
        assertNull(read(16, "ab").contentBody);
        assertEquals(7, p.readInt());
        // Size 40 also spans "ef", a field the reader must skip.
        assertEquals("cd", read(40, "ab", "cd", "ef").contentBody);
        assertEquals(7, p.readInt());
    }

    @Test
    public void handlesBadHeaders() {
        assertNull(read(-1, "ab").cotentType);
        for (int size : new int[] {3, 100, Integer.MAX_VALUE}) {
            // With no fields written, each of these sizes must throw.
            assertThrows(BadParcelableException.class, () -> read(size));
        }
    }
}
