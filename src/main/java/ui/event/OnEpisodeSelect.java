/*
 * VodEvent holding an episode number and a season number, equal to another when both numbers
 * match.
 */
package ui.event;

public final class OnEpisodeSelect implements VodEvent {

    public final int episodeNum;
    public final int seasonNum;

    /**
     * Argument order is episode number first, then season; neither value is range-checked.
     */
    public OnEpisodeSelect(int episodeNum, int seasonNum) {
        this.episodeNum = episodeNum;
        this.seasonNum = seasonNum;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof OnEpisodeSelect)) {
                return false;
            }
            OnEpisodeSelect onEpisodeSelect = (OnEpisodeSelect) obj;
            if (this.episodeNum != onEpisodeSelect.episodeNum || this.seasonNum != onEpisodeSelect.seasonNum) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 * episodeNum + seasonNum, because Integer.hashCode returns the value
        // itself; for episode 2, season 1 that is 31*2+1 = 63.
        int iHashCode = Integer.hashCode(this.episodeNum);
        return Integer.hashCode(this.seasonNum) + (iHashCode * 31);
    }

    @Override
    public String toString() {
        // Text label is OnEpisodeChoose.
        StringBuilder sb = new StringBuilder("OnEpisodeChoose(episodeNum=");
        sb.append(this.episodeNum);
        sb.append(", seasonNum=");
        sb.append(this.seasonNum);
        sb.append(")");
        return sb.toString();
    }
}
