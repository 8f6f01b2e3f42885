/*
 * Declares a reader with three operations on stream positions and lengths: seekTo, readAt on a
 * media3 ExtractorInput, and onSample, which takes an int offset and a long limit.
 */
package app.media.extract;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import androidx.media3.extractor.ExtractorInput;

import java.io.EOFException;

public interface SegmentReader {
    void seekTo(long position);

    /**
     * Callers must catch or declare the listed media3 data source exceptions and EOFException. The
     * meaning of the boolean result is left to each implementation.
     */
    boolean readAt(ExtractorInput extractorInput, long length) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException;

    void onSample(int offset, long limit);
}
