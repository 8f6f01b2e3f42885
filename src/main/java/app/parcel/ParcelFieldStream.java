/*
 * Writes and reads keyed fields in a Parcel, each laid out as a size int, a key int, then the
 * payload. writeField reserves the size slot and fills it in when the next field starts, using
 * offsets to find the slot. hasField moves position from header to header inside
 * startPosition..endPosition and keeps the last key read in nextKey. createChild makes a nested
 * stream over the same parcel and registries, with a deeper prefix.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import registry.ParcelRegistry;

public final class ParcelFieldStream extends MessageRepository {
    /**
     * Maps each written key to the parcel position of its size slot.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final Parcel parcel;

    public int position;
    public final int startPosition;
    public final int endPosition;

    public final String prefix;

    /**
     * Key of the written field whose size slot still holds 0; -1 before the first writeField.
     */
    public int currentKey = -1;
    /**
     * Last key read by hasField. At -1, "-1" sorts before any non-negative key as a string, so the
     * first header is always read.
     */
    public int nextKey = -1;

    public ParcelFieldStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ParcelRegistry(), new ParcelRegistry(), new ParcelRegistry());
    }

    public ParcelFieldStream(Parcel parcel, int startPosition, int endPosition, String prefix, ParcelRegistry registryA, ParcelRegistry registryB, ParcelRegistry registryC) {
        super(registryA, registryB, registryC);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    @Override
    public ParcelFieldStream createChild() {
        int startPosition = parcel.dataPosition();
        int endPosition;

        // The child starts at the parcel's current position. It ends at the parent's end if the
        // parent has not read yet, otherwise at the parent's read cursor.
        if (position == this.startPosition) {
            endPosition = this.endPosition;
        } else {
            endPosition = position;
        }

        return new ParcelFieldStream(parcel, startPosition, endPosition, prefix + "  ", registryA, registryB, registryC);
    }

    @Override
    public void writeField(int key) {
        // The size is measured from the size slot, so it includes the 8 header bytes: a 12-byte
        // payload gives 20. The last field written is patched only when a later writeField runs.
        if (currentKey >= 0) {
            int sizePosition = offsets.get(currentKey);
            int pos = parcel.dataPosition();
            int size = pos - sizePosition;

            parcel.setDataPosition(sizePosition);
            parcel.writeInt(size);
            parcel.setDataPosition(pos);
        }

        currentKey = key;

        offsets.put(key, parcel.dataPosition());

        // reserve for size
        parcel.writeInt(0);

        // write key
        parcel.writeInt(key);
    }

    @Override
    public boolean hasField(int key) {
        // Skips fields forward until the key is reached; keys are ordered by their decimal string form
        while (true) {
            if (position >= endPosition) {
                return nextKey == key;
            }

            if (nextKey == key) {
                return true;
            }

            // Keys compare as strings: with nextKey 2 and key 10, "2" > "10", so the search stops
            // and reports the key as absent.
            if (String.valueOf(nextKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }

            parcel.setDataPosition(position);

            int size = parcel.readInt();

            nextKey = parcel.readInt();
            // The size includes the header, so this lands on the next field's size slot.
            position += size;
        }
    }
}
