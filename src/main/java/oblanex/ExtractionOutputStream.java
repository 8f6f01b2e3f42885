/*
 * Consumes a byte stream as a sequence of entries, driven by the two counters. When both counters
 * are zero, EntryReader parses the next header, and the entry's kind decides where its bytes go.
 * Type-0 file entries are written under the output directory. Directory headers and other entry
 * types go to the q_2 callback. A header entry switches the stream into passing all later bytes to
 * the callback. Callers may split input anywhere, because state carries across write calls.
 */
package oblanex;

import com.google.android.play.core.assetpacks.q_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Extracts stored entries to disk and passes all other data to the callback. */
public final class ExtractionOutputStream extends OutputStream {

    /** Parses entries one by one. */
    public final EntryReader entryReader = new EntryReader();

    /** Directory to output extracted files to. */
    public final File outputDirectory;

    /** Bytes remaining in the current entry. */
    public long remainingBytes;

    /** Bytes written for the current header entry. */
    public long writtenBytes;

    /** Stream for writing to an uncompressed file. */
    public FileOutputStream currentOutput;

    /** Record of the current entry. */
    public ZipEntryRecord currentEntry;

    /** Receives headers and the data that is not written to a file. */
    public final q_2 extractionCallback;

    public ExtractionOutputStream(final File outputDirectory, final q_2 extractionCallback) {
        this.outputDirectory = outputDirectory;
        this.extractionCallback = extractionCallback;
    }

    /** Resolves an entry name against the output directory, keeping it inside that directory. */
    private File entryFile(final String name) throws IOException {
        File file = new File(outputDirectory, name);
        String base = outputDirectory.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Entry is outside of the target directory: " + name);
        }
        return file;
    }

    @Override
    public final void write(int oneByte) throws IOException {
        // Sends the single byte through the array path so the entry logic lives in one place; the
        // cast keeps only the low eight bits.
        write(new byte[]{(byte) oneByte}, 0, 1);
    }

    @Override
    public final void write(final byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public final void write(final byte[] buffer, int offset, int count) throws IOException {
        // Loops until the whole slice is consumed, because one call can finish an entry, parse the
        // next header and start writing its body.
        while (count > 0) {
            // Initial state or previous entry has ended: read the next header
            if (remainingBytes == 0 && writtenBytes == 0) {
                // A -1 from the reader ends this call without changing the counters; otherwise the
                // returned count is skipped before any body bytes are handled.
                int read = entryReader.read(buffer, offset, count);
                if (read == -1) {
                    return;
                }
                offset += read;
                count -= read;
                currentEntry = entryReader.nextEntry();
                // writtenBytes is never reset to zero below, so after a header entry the boundary
                // check never passes again and all later input goes to the callback.
                if (currentEntry.isHeader) {
                    remainingBytes = 0;
                    extractionCallback.k(currentEntry.header, currentEntry.header.length);
                    writtenBytes = currentEntry.header.length;
                } else if (currentEntry.type == 0) {
                    if (currentEntry.name == null || !currentEntry.name.endsWith("/")) {
                        extractionCallback.i(currentEntry.header);
                        File file = entryFile(currentEntry.name);
                        // The parent is non-null because entryFile keeps the file inside
                        // outputDirectory; missing intermediate directories are created before the
                        // stream opens.
                        file.getParentFile().mkdirs();
                        remainingBytes = currentEntry.size;
                        currentOutput = new FileOutputStream(file);
                    } else {
                        extractionCallback.k(currentEntry.header, currentEntry.header.length);
                        remainingBytes = currentEntry.size;
                    }
                } else {
                    extractionCallback.k(currentEntry.header, currentEntry.header.length);
                    remainingBytes = currentEntry.size;
                }
            }
            if (currentEntry.name == null || !currentEntry.name.endsWith("/")) {
                int toWrite;
                if (currentEntry.isHeader) {
                    toWrite = count;
                    extractionCallback.d(writtenBytes, buffer, offset, toWrite);
                    writtenBytes += toWrite;
                } else if (currentEntry.type == 0) {
                    // The minimum never exceeds count, so it fits in an int. When remainingBytes
                    // reaches zero the file is closed and both counters are zero again, so the
                    // next pass reads a new header.
                    toWrite = (int) Math.min(count, remainingBytes);
                    currentOutput.write(buffer, offset, toWrite);
                    if ((remainingBytes -= toWrite) == 0) {
                        currentOutput.close();
                    }
                } else {
                    toWrite = (int) Math.min(count, remainingBytes);
                    // The position is the offset within the entry, counting its header. With a
                    // 512-byte header and a 1000-byte body, the first chunk goes to 512; after 300
                    // bytes remainingBytes is 700, giving 812.
                    long position =
                            currentEntry.header.length + currentEntry.size - remainingBytes;
                    extractionCallback.d(position, buffer, offset, toWrite);
                    remainingBytes -= toWrite;
                }
                offset += toWrite;
                count -= toWrite;
            }
        }
    }
}
