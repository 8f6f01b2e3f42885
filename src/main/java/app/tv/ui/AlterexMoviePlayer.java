/*
 * Holds an unchanging playback state for one movie: the movie object, the URL to play and the
 * start position in milliseconds. Instances compare by value across all three fields.
 */
package app.tv.ui;

import diagnostics.DiagnosticsLogger;


import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1;

import kotlin.jvm.internal.Intrinsics;

public final class AlterexMoviePlayer extends TvPlaybackState {
    public final AlterexShowDTO_Num1 movie;
    public final String movieUrl;
    public final long startPositionMs;

    /**
     * movie and movieUrl must be non-null, while the position is stored as given, with no range
     * check.
     */
    public AlterexMoviePlayer(long startPositionMs, AlterexShowDTO_Num1 movie, String movieUrl) {
        super();
        Intrinsics.checkNotNullParameter(movie, "movie");
        Intrinsics.checkNotNullParameter(movieUrl, "movieUrl");
        this.movie = movie;
        this.movieUrl = movieUrl;
        this.startPositionMs = startPositionMs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlterexMoviePlayer)) {
            return false;
        }
        AlterexMoviePlayer alterexMoviePlayer = (AlterexMoviePlayer) obj;
        return Intrinsics.areEqual(this.movie, alterexMoviePlayer.movie) && Intrinsics.areEqual(this.movieUrl, alterexMoviePlayer.movieUrl) && this.startPositionMs == alterexMoviePlayer.startPositionMs;
    }

    public int hashCode() {
        // Folds movie and movieUrl through DiagnosticsLogger.hashString and adds the start
        // position's hash. It uses the same three fields as equals, so equal states hash alike.
        return Long.hashCode(this.startPositionMs) + DiagnosticsLogger.hashString(this.movieUrl, this.movie.hashCode() * 31, 31);
    }

    public String toString() {
        return DiagnosticsLogger.closeWithLong(new StringBuilder("AlterexMoviePlayer(movie=").append(this.movie).append(", movieUrl=").append(this.movieUrl)
                .append(", startPositionMs="), this.startPositionMs, ")");
    }

    /**
     * Starts playback from position 0.
     */
    public AlterexMoviePlayer(AlterexShowDTO_Num1 movie, String movieUrl) {
        this(0L, movie, movieUrl);
    }
}
