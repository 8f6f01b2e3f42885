/*
 * Packs several unrelated roles into one object whose two fields change meaning by role. kind
 * serves as a mode, a compression quality, a codec-list selector, a list size, a cursor or a byte
 * count. payload is the object that role works on. A constructor or init sets up one role, and
 * afterwards only that role's methods may be called: each method casts payload to the type it
 * expects and throws ClassCastException otherwise. The roles are bitmap compression, codec lookup,
 * load callbacks that track a StreamingSource's time offset, flow collection, a growable list of
 * longs, page-selection routing and reading variable-length integers from an input.
 */
package app.ui;

import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.View;

import async.Continuation;

import base.Unit;

import buffer.ParsableBuffer;

import bytes.BytesResource;

import codec.CodecListSource;

import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import datasource.StatsDataSource;

import events.LoadEventInfo;

import extractor.ExtractorComponent;
import extractor.InputSource;

import flows.VideotekaShowCollector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import loading.LoadCallback;
import loading.LoadErrorAction;
import loading.LoadRunner;
import loading.LoadTask;
import loading.ParsingLoadTask;

import media.StreamingSource;
import media.TimingCallback;

import options.Options;

import resource.Resource;

import timesync.SyncCallback;
import timesync.TimeSync;

import transcode.ResourceTransformer;

import viewcommand.ViewCommand;

public final class CompositeHandler implements ResourceTransformer, SelectionListener, ViewCommand, CodecListSource, ExtractorComponent, LoadCallback, kotlinx.coroutines.flow.d_2 {
    public int kind;
    public Object payload;

    public CompositeHandler() {
    }

    /**
     * Only kind 7 changes this.kind, to quality 100. For 4 and every other value, kind stays 0,
     * which is the starting byte count for readVarLong or the empty size of the 32-slot long list.
     */
    public CompositeHandler(int i) {
        init(i);
    }

    public CompositeHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public CompositeHandler(StreamingSource source) {
        this(0, source);
    }

    /**
     * kind stays 0, so the list starts empty with room for capacity values.
     */
    public CompositeHandler(int capacity, int unused) {
        this.payload = new long[capacity];
    }

    private void init(int kind) {
        if (kind == 4) {
            this.payload = new ParsableBuffer(8);
        } else if (kind != 7) {
            this.payload = new long[32];
        } else {
            this.kind = 100;
            this.payload = Bitmap.CompressFormat.JPEG;
        }
    }

    @Override
    public Resource transform(Resource bitmap, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) bitmap.get()).compress((Bitmap.CompressFormat) this.payload, this.kind, byteArrayOutputStream);
        // The input resource is recycled once its bytes are in the stream, so the caller must not
        // use it afterwards.
        bitmap.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    @Override
    public boolean onSheetClick(View view) {
        ((BottomSheetBehavior) this.payload).z(this.kind);
        return true;
    }

    @Override
    public MediaCodecInfo getCodecInfo(int i) {
        // The codec array is built on the first call of either this method or getCodecCount and
        // then reused. kind goes to the MediaCodecList constructor, which chooses regular or all
        // codecs.
        if (((MediaCodecInfo[]) this.payload) == null) {
            this.payload = new MediaCodecList(this.kind).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.payload)[i];
    }

    @Override
    public void onLoadCompleted(LoadTask loadTask, long elapsedRealtimeMs, long loadDurationMs) {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            case 0:
                ParsingLoadTask task = (ParsingLoadTask) loadTask;
                StreamingSource source = (StreamingSource) obj;
                source.getClass();
                Object nextId = LoadEventInfo.NEXT_ID;
                long taskId = task.taskId;
                long bytesRead = task.dataSource.bytesRead;
                StatsDataSource dataSource = task.dataSource;
                LoadEventInfo eventInfo = new LoadEventInfo(dataSource.lastUri, loadDurationMs, bytesRead);
                source.errorPolicy.getClass();
                // Media start and end times are left unset.
                source.eventDispatcher.loadCompleted(eventInfo, task.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                // The offset is the loaded time value minus the elapsed realtime at completion.
                // For example, a result of 1,000,500 with elapsedRealtimeMs 500 gives 1,000,000.
                source.timeOffsetMs = (Long) task.result - elapsedRealtimeMs;
                source.refresh(true);
                return;
            default:
                SyncCallback callback = (SyncCallback) obj;
                // With no callback set, the completion is dropped.
                if (callback == null) {
                    return;
                }
                boolean initialized;
                // initialized is read under TimeSync.LOCK and then used outside the lock.
                synchronized (TimeSync.LOCK) {
                    initialized = TimeSync.initialized;
                }
                if (!initialized) {
                    ((TimingCallback) callback).source.onTimingError(new IOException(new ConcurrentModificationException()));
                    return;
                } else {
                    ((TimingCallback) callback).onReady();
                    return;
                }
        }
    }

    @Override
    public LoadErrorAction onLoadError(LoadTask loadTask, long elapsedRealtimeMs, long loadDurationMs, IOException iOException, int errorCount) {
        int i2 = this.kind;
        Object obj = this.payload;
        switch (i2) {
            case 0:
                ParsingLoadTask task = (ParsingLoadTask) loadTask;
                StreamingSource source = (StreamingSource) obj;
                source.getClass();
                Object nextId = LoadEventInfo.NEXT_ID;
                long taskId = task.taskId;
                long bytesRead = task.dataSource.bytesRead;
                StatsDataSource dataSource = task.dataSource;
                LoadEventInfo eventInfo = new LoadEventInfo(dataSource.lastUri, loadDurationMs, bytesRead);
                source.eventDispatcher.loadError(eventInfo, task.dataType, iOException, true);
                source.errorPolicy.getClass();
                source.onTimingError(iOException);
                // Both branches return STOP whatever errorCount is, so a failed timing load is
                // never retried.
                return LoadRunner.STOP;
            default:
                SyncCallback callback = (SyncCallback) obj;
                // A null callback means the error goes nowhere.
                if (callback != null) {
                    ((TimingCallback) callback).source.onTimingError(iOException);
                }
                return LoadRunner.STOP;
        }
    }

    @Override
    public boolean isFeatureRequired(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(str);
    }

    @Override
    public Object k(kotlinx.coroutines.flow.e_2 collector, Continuation continuation) {
        Object unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 collect the upstream flow held in payload, wrapping the collector
                // in a VideotekaShowCollector tagged with the same kind.
                Object collectedFirst = ((kotlinx.coroutines.flow.d_2) this.payload).k(new VideotekaShowCollector(collector, 0), continuation);
                // COROUTINE_SUSPENDED is returned unchanged so the caller resumes later. Any other
                // result means collection finished and Unit is returned.
                if (collectedFirst == coroutineSingletons) {
                    return collectedFirst;
                }
                break;
            case 1:
                Object collectedSecond = ((kotlinx.coroutines.flow.d_2) this.payload).k(new VideotekaShowCollector(collector, 1), continuation);
                if (collectedSecond == coroutineSingletons) {
                    return collectedSecond;
                }
                break;
            default:
                // For other kinds, payload itself is emitted as the single value.
                Object emitted = collector.b(this.payload, continuation);
                if (emitted == coroutineSingletons) {
                    return emitted;
                }
                break;
        }
        return unit;
    }

    @Override
    public int getCodecCount() {
        if (((MediaCodecInfo[]) this.payload) == null) {
            this.payload = new MediaCodecList(this.kind).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.payload).length;
    }

    @Override
    public boolean isFeatureSupportedFor(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(str);
    }

    public void add(long value) {
        int i = this.kind;
        // When full, the array doubles. For example, the 33rd add to a 32-slot array copies into
        // 64 slots.
        if (i == ((long[]) this.payload).length) {
            this.payload = Arrays.copyOf((long[]) this.payload, i * 2);
        }
        long[] values = (long[]) this.payload;
        int index = this.kind;
        this.kind = index + 1;
        values[index] = value;
    }

    public void addAll(long[] values) {
        int length = this.kind + values.length;
        long[] current = (long[]) this.payload;
        // Growth takes the larger of double the size or the exact need. For example, with size 30
        // in 32 slots, adding 40 values needs 70, and max(64, 70) gives 70 slots.
        if (length > current.length) {
            this.payload = Arrays.copyOf(current, Math.max(current.length * 2, length));
        }
        System.arraycopy(values, 0, (long[]) this.payload, this.kind, values.length);
        this.kind = length;
    }

    public long get(int i) {
        // The index is checked against the size in kind, not against the array length, so spare
        // slots are unreachable.
        if (i >= 0) {
            int size = this.kind;
            if (i < size) {
                return ((long[]) this.payload)[i];
            }
        }
        throw new IndexOutOfBoundsException("Invalid index " + i + ", size is " + this.kind);
    }

    @Override
    public void onLoadCanceled(LoadTask loadTask, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            // Only kind 0 passes cancellation on to the source. Other kinds ignore it.
            case 0:
                ((StreamingSource) obj).onTaskCanceled((ParsingLoadTask) loadTask, elapsedRealtimeMs, loadDurationMs);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public boolean hasRemaining() {
        // kind is the cursor into the List in payload. This returns false once the cursor reaches
        // the size.
        return this.kind < ((List) this.payload).size();
    }

    public void onPageSelected(int position, boolean confirmed) {
        int i2 = this.kind;
        Object obj = this.payload;
        switch (i2) {
            case 0:
                ((CompositeHandler) (SelectionListener) obj).onPageSelected(position, confirmed);
                return;
            default:
                // A confirmed selection updates the menu's selected index and opens that
                // position's submenu.
                if (confirmed) {
                    StartupFragment startupFragment = (StartupFragment) obj;
                    int defaultIndex = StartupFragment.DEFAULT_INDEX;
                    startupFragment.getMenuViewModel().selectedIndex.update(position);
                    startupFragment.openSubmenu2(position);
                    return;
                } else if (position == 0) {
                    StartupFragment startupFragment2 = (StartupFragment) obj;
                    int defaultIndex = StartupFragment.DEFAULT_INDEX;
                    startupFragment2.getMenuViewModel().selectedIndex.update(1073741820);
                    return;
                } else {
                    return;
                }
        }
    }

    public long readVarLong(InputSource input) {
        input.readFully(((ParsableBuffer) this.payload).data, 0, 1);
        int firstByte = ((ParsableBuffer) this.payload).data[0] & 0xff;
        // A zero first byte has no marker bit. Long.MIN_VALUE is returned and kind is left
        // unchanged.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        // The position of the highest set bit in the first byte gives the number of extra bytes.
        int mask = 128;
        int extraBytes = 0;
        // The loop ends because the byte is non-zero. extraBytes is at most 7, which together with
        // the first byte fits the 8-byte buffer.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // Clears the marker bit and keeps the lower bits as the top of the value.
        long value = (long) (firstByte & ~mask);
        input.readFully(((ParsableBuffer) this.payload).data, 1, extraBytes);
        int index = 0;
        while (index < extraBytes) {
            // Remaining bytes are appended big-endian. For example, 0x41 then 0x23: the marker is
            // 0x40, one extra byte, the value starts at 0x01, and it becomes 0x0123 = 291.
            value = (value << 8) | (((ParsableBuffer) this.payload).data[index + 1] & 0xff);
            index++;
        }
        // kind accumulates every byte consumed, 2 in the example above.
        this.kind += extraBytes + 1;
        return value;
    }
}
