package comparators;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import java.util.Comparator;

/**
 * One comparator for several sort orders, picked by the mode given at construction: 4 orders
 * hardware video decoders (Codec2 "c2." decoders before the older OMX ones, then by name), 5 orders
 * audio decoders by name.
 */
public final class ChannelSortComparator implements Comparator<Object> {
    public final int mode;

    public ChannelSortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.mode) {
            case 4: {
                MediaCodecInfo first = (MediaCodecInfo) a;
                MediaCodecInfo second = (MediaCodecInfo) b;
                // Negated so that a "c2." name counts as false, which Boolean.compare puts first:
                // "c2.a" against "OMX.b" gives -1.
                int byFamily = Boolean.compare(!first.name.startsWith("c2."), !second.name.startsWith("c2."));
                return byFamily != 0 ? byFamily : first.name.compareTo(second.name);
            }
            default:
                // Every mode other than 4 sorts by name alone; elements that are not
                // MediaCodecInfo make the cast throw.
                return ((MediaCodecInfo) a).name.compareTo(((MediaCodecInfo) b).name);
        }
    }
}
