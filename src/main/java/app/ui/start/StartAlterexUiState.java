/*
 * Immutable snapshot of a movie browsing screen. It holds the movie list and genres, the selected
 * position with its description and poster, paging and count texts, a title and three flags. A
 * change is made by building a new snapshot through copy, which takes each field from either the
 * arguments or the old state according to a bit mask. equals and hashCode cover all twelve fields.
 */
package app.ui.start;

import java.util.ArrayList;
import java.util.List;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

import ui.model.MovieDescriptionUI;

public final class StartAlterexUiState {
    public final String currentPage;
    public final boolean isLoading;
    public final boolean isPlayerNavigated;
    public final boolean isScrollAvailable;
    public final String lastPage;
    /**
     * Raw List stored exactly as passed. Element types are not checked, and later changes to the
     * caller's list show through this state.
     */
    public final List movies;
    public final String moviesCount;
    public final int selectedIndex;
    /**
     * May be null, as may selectedMoviePoster. Neither is checked in the constructor, and hashCode
     * counts a null as 0.
     */
    public final MovieDescriptionUI selectedMovieDescription;
    public final String selectedMoviePoster;
    public final List genres;
    public final String screenTitle;

    /**
     * The parameter order differs from the field order. All reference parameters except the
     * description and poster must be non-null, or the Kotlin intrinsics throw before any field is
     * set.
     */
    public StartAlterexUiState(List movies, int selectedIndex, MovieDescriptionUI selectedMovieDescription, String selectedMoviePoster, String currentPage, String lastPage, String moviesCount, String screenTitle, boolean isLoading, boolean isPlayerNavigated, boolean isScrollAvailable, List genres) {
        Intrinsics.checkNotNullParameter(movies, "movies");
        Intrinsics.checkNotNullParameter(currentPage, "currentPage");
        Intrinsics.checkNotNullParameter(lastPage, "lastPage");
        Intrinsics.checkNotNullParameter(moviesCount, "moviesCount");
        Intrinsics.checkNotNullParameter(screenTitle, "screenTitle");
        Intrinsics.checkNotNullParameter(genres, "genres");
        this.movies = movies;
        this.selectedIndex = selectedIndex;
        this.selectedMovieDescription = selectedMovieDescription;
        this.selectedMoviePoster = selectedMoviePoster;
        this.currentPage = currentPage;
        this.lastPage = lastPage;
        this.moviesCount = moviesCount;
        this.screenTitle = screenTitle;
        this.isLoading = isLoading;
        this.isPlayerNavigated = isPlayerNavigated;
        this.isScrollAvailable = isScrollAvailable;
        this.genres = genres;
    }

    // Each bit of mask selects the existing value of the matching field instead of the argument
    public static StartAlterexUiState copy(StartAlterexUiState state, ArrayList movies, int selectedIndex, MovieDescriptionUI selectedMovieDescription, String selectedMoviePoster, String currentPage, String lastPage, String moviesCount, String screenTitle, boolean isLoading, boolean isPlayerNavigated, ArrayList genres, int mask) {
        // Example: to change only isLoading, pass mask 2815, which is every tested bit (1 through
        // 512, plus 2048) minus 256. Each set bit keeps the old value, and the cleared 256 bit
        // takes the isLoading argument. With mask 0, every argument is used as given.
        List newMovies = (mask & 1) != 0 ? state.movies : movies;
        int newSelectedIndex = (mask & 2) != 0 ? state.selectedIndex : selectedIndex;
        MovieDescriptionUI newSelectedMovieDescription = (mask & 4) != 0 ? state.selectedMovieDescription : selectedMovieDescription;
        String newSelectedMoviePoster = (mask & 8) != 0 ? state.selectedMoviePoster : selectedMoviePoster;
        String newCurrentPage = (mask & 16) != 0 ? state.currentPage : currentPage;
        String newLastPage = (mask & 32) != 0 ? state.lastPage : lastPage;
        String newMoviesCount = (mask & 64) != 0 ? state.moviesCount : moviesCount;
        String newScreenTitle = (mask & 128) != 0 ? state.screenTitle : screenTitle;
        boolean newIsLoading = (mask & 256) != 0 ? state.isLoading : isLoading;
        boolean newIsPlayerNavigated = (mask & 512) != 0 ? state.isPlayerNavigated : isPlayerNavigated;
        // No argument or mask bit covers this field. Bit 1024 is never tested, so a copy always
        // keeps the old isScrollAvailable.
        boolean newIsScrollAvailable = state.isScrollAvailable;
        List newGenres = (mask & 2048) != 0 ? state.genres : genres;
        state.getClass();
        // The null checks run on the merged values. A null argument fails only when its bit is
        // clear and the argument would actually be used.
        Intrinsics.checkNotNullParameter(newMovies, "movies");
        Intrinsics.checkNotNullParameter(newCurrentPage, "currentPage");
        Intrinsics.checkNotNullParameter(newLastPage, "lastPage");
        Intrinsics.checkNotNullParameter(newMoviesCount, "moviesCount");
        Intrinsics.checkNotNullParameter(newScreenTitle, "screenTitle");
        Intrinsics.checkNotNullParameter(newGenres, "genres");
        return new StartAlterexUiState(newMovies, newSelectedIndex, newSelectedMovieDescription, newSelectedMoviePoster, newCurrentPage, newLastPage, newMoviesCount, newScreenTitle, newIsLoading, newIsPlayerNavigated, newIsScrollAvailable, newGenres);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartAlterexUiState)) {
            return false;
        }
        StartAlterexUiState startAlterexUiState = (StartAlterexUiState) obj;
        // The lists are compared through their own equals, which for standard lists means element
        // by element. Two states holding different but equal lists are therefore equal.
        return Intrinsics.areEqual(this.movies, startAlterexUiState.movies) && this.selectedIndex == startAlterexUiState.selectedIndex && Intrinsics.areEqual(this.selectedMovieDescription, startAlterexUiState.selectedMovieDescription) && Intrinsics.areEqual(this.selectedMoviePoster, startAlterexUiState.selectedMoviePoster) && Intrinsics.areEqual(this.currentPage, startAlterexUiState.currentPage) && Intrinsics.areEqual(this.lastPage, startAlterexUiState.lastPage) && Intrinsics.areEqual(this.moviesCount, startAlterexUiState.moviesCount) && Intrinsics.areEqual(this.screenTitle, startAlterexUiState.screenTitle) && this.isLoading == startAlterexUiState.isLoading && this.isPlayerNavigated == startAlterexUiState.isPlayerNavigated && this.isScrollAvailable == startAlterexUiState.isScrollAvailable && Intrinsics.areEqual(this.genres, startAlterexUiState.genres);
    }

    public final int hashCode() {
        // Folds the fields in equals order, passing a running total and 31 through the
        // DiagnosticsLogger helpers. In the inline steps, a null description or poster adds 0 and
        // a true flag adds 1 before the multiply by 31. The genres hash is added last, with no
        // multiply.
        int indexHash = DiagnosticsLogger.hashInt(this.selectedIndex, this.movies.hashCode() * 31, 31);
        MovieDescriptionUI movieDescriptionUI = this.selectedMovieDescription;
        int hashCode = (indexHash + (movieDescriptionUI == null ? 0 : movieDescriptionUI.hashCode())) * 31;
        String poster = this.selectedMoviePoster;
        int textHash = DiagnosticsLogger.hashString(this.screenTitle, DiagnosticsLogger.hashString(this.moviesCount, DiagnosticsLogger.hashString(this.lastPage, DiagnosticsLogger.hashString(this.currentPage, (hashCode + (poster != null ? poster.hashCode() : 0)) * 31, 31), 31), 31), 31);
        int loadingHash = (textHash + (this.isLoading ? 1 : 0)) * 31;
        int navigatedHash = (loadingHash + (this.isPlayerNavigated ? 1 : 0)) * 31;
        int scrollHash = (navigatedHash + (this.isScrollAvailable ? 1 : 0)) * 31;
        return this.genres.hashCode() + scrollHash;
    }

    public final String toString() {
        // Prints the fields in constructor order, including the whole lists, so the output grows
        // with the number of movies and genres.
        return "StartAlterexUiState(movies=" + this.movies + ", selectedIndex=" + this.selectedIndex + ", selectedMovieDescription=" + this.selectedMovieDescription + ", selectedMoviePoster=" + this.selectedMoviePoster + ", currentPage=" + this.currentPage + ", lastPage=" + this.lastPage + ", moviesCount=" + this.moviesCount + ", screenTitle=" + this.screenTitle + ", isLoading=" + this.isLoading + ", isPlayerNavigated=" + this.isPlayerNavigated + ", isScrollAvailable=" + this.isScrollAvailable + ", genres=" + this.genres + ")";
    }
}
