/*
 * Immutable main-menu value holding two genre list responses and a username, with copy, equality,
 * hashing and a readable string in Kotlin data-class style. genres and startGenres must not be
 * null, and both the constructor and copy check them; username may be null.
 */
package app.menu.state;

import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class MainMenuState {

    public final GetTVGenreListResponse genres;
    public final GetTVGenreListResponse startGenres;
    public final String username;

    public MainMenuState(GetTVGenreListResponse genres, GetTVGenreListResponse startGenres, String username) {
        Intrinsics.checkNotNullParameter(genres, "genres");
        Intrinsics.checkNotNullParameter(startGenres, "startGenres");
        this.genres = genres;
        this.startGenres = startGenres;
        this.username = username;
    }

    /**
     * Each set bit in mask keeps the existing field instead of the argument: bit 1 genres, bit 2
     * startGenres, bit 4 username. E.g. mask 5 keeps genres and username but takes the new
     * startGenres.
     */
    public static MainMenuState copy(MainMenuState divider, GetTVGenreListResponse genres, GetTVGenreListResponse startGenres, String str, int mask) {
        if ((mask & 1) != 0) {
            genres = divider.genres;
        }
        if ((mask & 2) != 0) {
            startGenres = divider.startGenres;
        }
        String gtdScreenUrl = (mask & 4) != 0 ? divider.username : str;
        // Throws NullPointerException when divider is null, even with mask 0 where no field of it
        // is read.
        divider.getClass();
        Intrinsics.checkNotNullParameter(genres, "genres");
        Intrinsics.checkNotNullParameter(startGenres, "startGenres");
        return new MainMenuState(genres, startGenres, gtdScreenUrl);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainMenuState)) {
            return false;
        }
        MainMenuState mainMenuState = (MainMenuState) obj;
        // areEqual treats two null usernames as equal, matching hashCode where a null username
        // adds 0.
        return Intrinsics.areEqual(this.genres, mainMenuState.genres) && Intrinsics.areEqual(this.startGenres, mainMenuState.startGenres) && Intrinsics.areEqual(this.username, mainMenuState.username);
    }

    @Override
    public final int hashCode() {
        // Combines fields as ((genres × 31) + startGenres) × 31 + username hash.
        int hashCode = ((this.genres.hashCode() * 31) + this.startGenres.hashCode()) * 31;
        String str = this.username;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return DiagnosticsLogger.build(new StringBuilder("MainMenuState(genres=").append(this.genres).append(", startGenres=").append(this.startGenres).append(", username="), this.username, ")");
    }
}
