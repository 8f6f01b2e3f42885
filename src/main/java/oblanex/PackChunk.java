/*
 * Immutable record of one slice of a pack: its index, the total slice count and its source.
 */
package oblanex;

public final class PackChunk {
    public final PackSource source;
    public final int sliceCount;
    public final int sliceIndex;

    public PackChunk(int sliceIndex, int sliceCount, PackSource source){
        this.sliceIndex = sliceIndex;
        this.sliceCount = sliceCount;
        this.source = source;
    }

}
