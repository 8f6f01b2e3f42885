/*
 * Immutable pack state that adds an error code, a long downloaded-byte count, a pack name and a
 * locale. Its constructor takes status before name, the reverse of PackState's order.
 */
package oblanex;

public final class PackStateWithPath extends PackState {
    public final int errorCode;
    public final long bytesDownloaded;
    public final String packName;
    public final String locale;

    public PackStateWithPath(int status, String name, int errorCode, long bytesDownloaded, String packName, String locale) {
        super(name, status);
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.packName = packName;
        this.locale = locale;
    }
}
