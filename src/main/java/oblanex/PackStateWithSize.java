/*
 * Immutable pack state that adds an error code, an int downloaded-byte count and a long tag. Its
 * constructor takes status before pack name, unlike PackState's order.
 */
package oblanex;

public final class PackStateWithSize extends PackState {
    public final int errorCode;
    public final int bytesDownloaded;
    public final long packVersionTag;

    public PackStateWithSize(
            int status,
            String packName,
            int errorCode,
            int bytesDownloaded,
            long packVersionTag
    ) {
        super(packName, status);
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.packVersionTag = packVersionTag;
    }

}
