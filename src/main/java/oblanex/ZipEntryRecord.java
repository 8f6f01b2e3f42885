/*
 * Immutable value record describing one zip entry: its name, size, compression method, partial and
 * end-of-archive flags, and raw header bytes. equals, hashCode and toString all work on field
 * values, and header bytes are compared by content.
 */
package oblanex;

import java.util.Arrays;

public final class ZipEntryRecord {

  /** The entry name. */
  public final String name;

  public final long size;

  public final int compressionMethod;

  public final boolean isPartial;

  public final boolean isEndOfArchive;

  /** The bytes composing the entry header. */
  public final byte[] headerBytes;

  public ZipEntryRecord(
      String name,
      long size,
      int compressionMethod,
      boolean isPartial,
      boolean isEndOfArchive,
      byte[] headerBytes) {
    this.name = name;
    this.size = size;
    this.compressionMethod = compressionMethod;
    this.isPartial = isPartial;
    this.isEndOfArchive = isEndOfArchive;
    this.headerBytes = headerBytes;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ZipEntryRecord) {
      ZipEntryRecord other = (ZipEntryRecord) o;
      // The name compares null-safely, and Arrays.equals compares header contents, so separate
      // arrays with equal bytes count as equal.
      if (name == null ? other.name == null : name.equals(other.name)) {
        if (size == other.size
            && compressionMethod == other.compressionMethod
            && isPartial == other.isPartial
            && isEndOfArchive == other.isEndOfArchive
            && Arrays.equals(headerBytes, other.headerBytes)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is folded in by XOR and then multiplied by 1000003, over the same fields equals
    // compares, so equal records get equal hashes. A null name contributes 0.
    int h = ((name == null ? 0 : name.hashCode()) ^ 1000003) * 1000003;
    // The long size folds to an int by XOR of its high and low 32 bits, as Long.hashCode does.
    h = (h ^ (int) (size ^ (size >>> 32))) * 1000003;
    h = (h ^ compressionMethod) * 1000003;
    // Booleans map to 1231 for true and 1237 for false, as Boolean.hashCode does.
    h = (h ^ (isPartial ? 1231 : 1237)) * 1000003;
    h = (h ^ (isEndOfArchive ? 1231 : 1237)) * 1000003;
    return h ^ Arrays.hashCode(headerBytes);
  }

  @Override
  public final String toString() {
    String header = Arrays.toString(headerBytes);
    // String.valueOf renders a null name as "null", so the length is always available. The
    // computed capacity only pre-sizes the builder and never changes the text.
    int nameLength = String.valueOf(name).length();
    int headerLength = String.valueOf(header).length();
    return new StringBuilder(nameLength + 126 + headerLength)
        .append("ZipEntry{name=")
        .append(name)
        .append(", size=")
        .append(size)
        .append(", compressionMethod=")
        .append(compressionMethod)
        .append(", isPartial=")
        .append(isPartial)
        .append(", isEndOfArchive=")
        .append(isEndOfArchive)
        .append(", headerBytes=")
        .append(header)
        .append("}")
        .toString();
  }
}
