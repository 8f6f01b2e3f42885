/*
 * Adapts a media3 SingleSampleExtractor to one image container type, selected by an int code. The
 * constructor fixes the MIME type handed to the wrapped extractor. sniff inspects the first twelve
 * bytes for a container signature using only peeks, and init, read and seek pass straight through
 * to the wrapped extractor. Apart from the scratch buffer that sniff writes, no state here changes
 * after construction.
 */
package image.extractor;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.Extractor;

import androidx.media3.common.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;

/**
 * Wraps one SingleSampleExtractor, set up with a fixed image MIME type, and adds a format-specific
 * signature check in sniff.
 */
public final class ImageExtractor implements Extractor {

    /**
     * Four-byte buffer reused for every signature word that sniff compares; it is reset before
     * each peek.
     */
    public final ParsableByteArray scratch;
    public final SingleSampleExtractor extractor;
    /**
     * Code given to the constructor; sniff and the pass-through methods branch on it.
     */
    public final int format;

    // 1 = HEIF, 2 = WebP, anything else = AVIF
    public ImageExtractor(int format) {
        this.format = format;
        // All branches allocate the same 4-byte scratch and differ only in the MIME type; code 0
        // falls into the AVIF default.
        switch (format) {
            case 1:
                this.scratch = new ParsableByteArray(4);
                this.extractor = new SingleSampleExtractor(-1, -1, "image/heif");
                return;
            case 2:
                this.scratch = new ParsableByteArray(4);
                this.extractor = new SingleSampleExtractor(-1, -1, "image/webp");
                return;
            default:
                this.scratch = new ParsableByteArray(4);
                this.extractor = new SingleSampleExtractor(-1, -1, "image/avif");
                return;
        }
    }

    @Override
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, IOException {
        // All three branches make the same call, so for every code the result is exactly the
        // wrapped extractor's read result.
        switch (this.format) {
            case 0:
                return this.extractor.read(extractorInput, positionHolder);
            case 1:
                return this.extractor.read(extractorInput, positionHolder);
            default:
                return this.extractor.read(extractorInput, positionHolder);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        // Like init and read, seek is forwarded identically whatever the code.
        switch (this.format) {
            case 0:
                this.extractor.seek(position, timeUs);
                return;
            case 1:
                this.extractor.seek(position, timeUs);
                return;
            default:
                this.extractor.seek(position, timeUs);
                return;
        }
    }

    @Override
    public void init(ExtractorOutput extractorOutput) {
        switch (this.format) {
            case 0:
                this.extractor.init(extractorOutput);
                return;
            case 1:
                this.extractor.init(extractorOutput);
                return;
            default:
                this.extractor.init(extractorOutput);
                return;
        }
    }

    @Override
    public boolean sniff(ExtractorInput extractorInput) throws IOException {
        // Codes map here as 0 to AVIF, 1 to HEIF and any other value to WebP; each check only
        // peeks, so the input's read position is left unchanged.
        int format = this.format;
        if (format != 0) {
            if (format == 1) {
                // Skips the box size, then expects an "ftyp" box with the "heic" brand
                extractorInput.advancePeekPosition(4);
                // reset(4) rewinds the scratch position to 0 with limit 4, since readUnsignedInt
                // advances it; each peekFully moves the peek position forward by four, so the two
                // peeks here read bytes 4-7 and then 8-11.
                this.scratch.reset(4);
                extractorInput.peekFully(this.scratch.getData(), 0, 4);
                // readUnsignedInt is big-endian, so the four peeked bytes compare as one word; an
                // input too short makes peekFully throw EOFException instead of returning false.
                if (this.scratch.readUnsignedInt() != 1718909296) {
                    return false;
                }
                this.scratch.reset(4);
                extractorInput.peekFully(this.scratch.getData(), 0, 4);
                return this.scratch.readUnsignedInt() == 1751476579;
            } else {
                // Expects "RIFF", skips the chunk size, then expects "WEBP"
                this.scratch.reset(4);
                extractorInput.peekFully(this.scratch.getData(), 0, 4);
                if (this.scratch.readUnsignedInt() != 1380533830L) {
                    return false;
                }
                // The RIFF size field occupies bytes 4-7 and is skipped without being checked, so
                // the second word compared is bytes 8-11.
                extractorInput.advancePeekPosition(4);
                this.scratch.reset(4);
                extractorInput.peekFully(this.scratch.getData(), 0, 4);
                return this.scratch.readUnsignedInt() == 1464156752L;
            }
        } else {
            // Skips the box size, then expects an "ftyp" box with the "avif" brand
            extractorInput.advancePeekPosition(4);
            this.scratch.reset(4);
            extractorInput.peekFully(this.scratch.getData(), 0, 4);
            if (this.scratch.readUnsignedInt() != 1718909296) {
                return false;
            }
            this.scratch.reset(4);
            extractorInput.peekFully(this.scratch.getData(), 0, 4);
            return this.scratch.readUnsignedInt() == 1635150182;
        }
    }
}
