/*
 * Holds a parsed TTML subtitle and answers timing and cue queries from it. The constructor asks
 * the parser for every event time and keeps them sorted and unique in eventTimes, which the three
 * index methods search or read. getCues asks the parser for the image and text cues active at a
 * time, applies region and style data, and turns them into Cue objects. Image cues come first,
 * decoded from Base64 bitmap data, then text cues in key order after their spans are removed and
 * their whitespace is tidied.
 */
package app.subtitle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import app.cue.Cue;
import app.cue.CueBuilder;
import app.quaterio.SubtitleUtil;
import app.text.Subtitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;

public final class SubtitleTrack implements Subtitle {

    public final TtmlParser parser;
    public final Map regions;
    public final long[] eventTimes;
    public final Map styles;
    /**
     * styleMap and bitmapMap are stored as passed, while regions is wrapped read-only; bitmaps
     * maps an image id to Base64 text.
     */
    public final Map bitmaps;

    public SubtitleTrack(TtmlParser parser, HashMap regionMap, HashMap styleMap, HashMap bitmapMap) {
        this.parser = parser;
        this.styles = styleMap;
        this.bitmaps = bitmapMap;
        this.regions = Collections.unmodifiableMap(regionMap);
        // The TreeSet sorts the times and removes duplicates, which the binary search in
        // getNextEventTimeIndex relies on.
        TreeSet treeSet = new TreeSet();
        parser.addEventTimes(treeSet, false);
        long[] times = new long[treeSet.size()];
        Iterator it = treeSet.iterator();
        int i = 0;
        while (it.hasNext()) {
            times[i] = ((Long) it.next()).longValue();
            i++;
        }
        this.eventTimes = times;
    }

    @Override
    public final int getNextEventTimeIndex(long time) {
        long[] times = this.eventTimes;
        // With eventTimes {0, 1000, 2000}: time 1000 is found at index 1 and gives 2; time 1500
        // returns -3 and gives insertion point 2; time 2500 gives 3, which is past the end, so the
        // method returns -1.
        int nextIndex = Arrays.binarySearch(times, time);
        // The first event strictly after the given time; eventTimes holds no duplicates.
        nextIndex = nextIndex >= 0 ? nextIndex + 1 : -(nextIndex + 1);
        if (nextIndex >= times.length) {
            return -1;
        }
        return nextIndex;
    }

    @Override
    public final long getEventTime(int i) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getEventTimeCount() - 1.
        return this.eventTimes[i];
    }

    @Override
    public final int getEventTimeCount() {
        return this.eventTimes.length;
    }

    @Override
    public final List getCues(long time) {
        TtmlParser ttmlParser = this.parser;
        ttmlParser.getClass();
        ArrayList imagePairs = new ArrayList();
        // Each image pair holds a style key first and a bitmap id second. Text cues land in a
        // TreeMap whose keys are also style keys, so they come out in sorted key order.
        ttmlParser.addCueBitmaps(time, ttmlParser.rootCueMap, imagePairs);
        TreeMap textCues = new TreeMap();
        ttmlParser.addCueText(time, false, ttmlParser.rootCueMap, textCues);
        Map regionMap = this.regions;
        Map styleMap = this.styles;
        ttmlParser.applyStyles(time, regionMap, styleMap, ttmlParser.rootCueMap, textCues);
        ArrayList cues = new ArrayList();
        Iterator it = imagePairs.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            String imageData = (String) this.bitmaps.get(pair.second);
            // A pair whose bitmap id has no data is skipped without a cue, but a pair whose style
            // key is missing throws from requireNonNull. Base64 flag 0 is the default decoding,
            // and decodeByteArray returns null for bytes it cannot decode.
            if (imageData != null) {
                byte[] imageBytes = Base64.decode(imageData, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                TtmlStyle style = (TtmlStyle) styleMap.get(pair.first);
                Objects.requireNonNull(style);
                cues.add(new Cue(null, null, null, bitmap, style.line, 0, style.lineAnchor, style.position, 0,
                        Integer.MIN_VALUE, -3.4028235E38F, style.size, style.bitmapHeight, false, -16777216,
                        style.verticalType, 0.0F));
            }
        }
        Iterator entryIterator = textCues.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            TtmlStyle style2 = (TtmlStyle) styleMap.get(entry.getKey());
            Objects.requireNonNull(style2);
            CueBuilder builder = (CueBuilder) entry.getValue();
            CharSequence charSequence = builder.text;
            Objects.requireNonNull(charSequence);
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) charSequence;
            // Text covered by each AnnotationSpan is cut out; each span's start and end are read
            // after the earlier cuts, so the offsets follow the shrinking text.
            AnnotationSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), AnnotationSpan.class);
            int length = spans.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                AnnotationSpan annotationSpan = spans[i];
                int spanStart = spannableStringBuilder.getSpanStart(annotationSpan);
                int spanEnd = spannableStringBuilder.getSpanEnd(annotationSpan);
                spannableStringBuilder.replace(spanStart, spanEnd, "");
                i++;
            }
            // Collapse runs of spaces and trim spaces and line breaks at the edges and around line breaks.
            for (int pos = 0; pos < spannableStringBuilder.length(); pos++) {
                if (spannableStringBuilder.charAt(pos) == ' ') {
                    int runStart = pos + 1;
                    int runEnd = runStart;
                    while (runEnd < spannableStringBuilder.length() && spannableStringBuilder.charAt(runEnd) == ' ') {
                        runEnd++;
                    }
                    int extraSpaces = runEnd - runStart;
                    if (extraSpaces > 0) {
                        // In "a   b", pos 1 finds runStart 2, runEnd 4 and extraSpaces 2, so
                        // delete(1, 3) leaves "a b". Because runs are already single spaces, each
                        // later step removes at most one space.
                        spannableStringBuilder.delete(pos, extraSpaces + pos);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
            }
            // Continuing with " a \n  b ", collapsed to " a \n b ": the leading space goes, then
            // the space after the newline, then the trailing space, then the space before the
            // newline, leaving "a\nb".
            for (int pos = 0; pos < spannableStringBuilder.length() - 1; pos++) {
                if (spannableStringBuilder.charAt(pos) == '\n') {
                    int next = pos + 1;
                    if (spannableStringBuilder.charAt(next) == ' ') {
                        spannableStringBuilder.delete(next, pos + 2);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            for (int pos = 0; pos < spannableStringBuilder.length() - 1; pos++) {
                if (spannableStringBuilder.charAt(pos) == ' ') {
                    int next = pos + 1;
                    if (spannableStringBuilder.charAt(next) == '\n') {
                        spannableStringBuilder.delete(pos, next);
                    }
                }
            }
            // Only one trailing line break is removed.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // The line, position, size and text size settings come from the cue's style entry,
            // which must exist or the requireNonNull after its lookup throws.
            builder.line = style2.line;
            builder.lineType = style2.lineType;
            builder.lineAnchor = style2.lineAnchor;
            builder.position = style2.position;
            builder.size = style2.size;
            builder.textSizeType = style2.textSizeType;
            builder.textSize = style2.textSize;
            builder.verticalType = style2.verticalType;
            cues.add(builder.build());
        }
        return cues;
    }
}
