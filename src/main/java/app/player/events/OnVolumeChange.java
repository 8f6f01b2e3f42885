/*
 * Player event that carries a volume adjustment kind. equals compares that value by reference and
 * hashCode uses it, so two events with the same adjustment are interchangeable in sets and maps.
 */
package app.player.events;

import com.ixvoro.iptv.framework.data.enums.VolumeAdjustmentType;

public final class OnVolumeChange implements PlayerEvent  {
    public final VolumeAdjustmentType volumeAdjustment;

    public OnVolumeChange(VolumeAdjustmentType adjustment) {
        this.volumeAdjustment = adjustment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OnVolumeChange)) return false;
        OnVolumeChange other = (OnVolumeChange) obj;
        return volumeAdjustment == other.volumeAdjustment;
    }

    @Override
    public int hashCode() {
        // hashCode needs a non-null adjustment; with null it throws NullPointerException, although
        // equals still works.
        return volumeAdjustment.hashCode();
    }

    @Override
    public String toString() {
        return "OnVolumeChange(volumeAdjustment=" + volumeAdjustment + ")";
    }
}
