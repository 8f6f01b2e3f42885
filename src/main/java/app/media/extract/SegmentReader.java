package app.media.extract;

import androidx.media3.datasource.AssetDataSource$AssetDataSourceException;
import androidx.media3.datasource.ContentDataSource$ContentDataSourceException;
import androidx.media3.datasource.FileDataSource$FileDataSourceException;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource$RawResourceDataSourceException;
import androidx.media3.datasource.UdpDataSource$UdpDataSourceException;

import c2.r_2;

import java.io.EOFException;

/**
 * Reads a media segment through an extractor input, with positioning done by seekTo and per-sample
 * notifications through onSample.
 */
public interface SegmentReader {
    void seekTo(long position);

    /**
     * The declared exceptions cover every media3 data source kind plus EOFException, so callers
     * must handle end of input separately from source failures.
     */
    boolean readAt(r_2 extractorInput, long length) throws AssetDataSource$AssetDataSourceException, ContentDataSource$ContentDataSourceException, FileDataSource$FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource$RawResourceDataSourceException, UdpDataSource$UdpDataSourceException, EOFException;

    void onSample(int offset, long limit);
}
