/*
 * Holds fourteen immutable display values with value-based equality, so a newly built snapshot
 * that matches the previous one can be recognised through equals and hashCode. The constructor
 * stores the given references directly, including the list of rows, the selected show's details
 * and the navigation value.
 */
package ui.model;

import java.util.List;
import java.util.Objects;

import app.tv.ui.EpisodeSelected;

import alterex.AlterexEpisodesDTO;

/**
 * Display-ready snapshot produced by AlterexShowSelectState.toUiState; paging values and counts
 * are already strings, so the view only renders them.
 */
public final class AlterexShowSelectUiState {

    /**
     * Elements are ShowUI rows; the constructor takes List<ShowUI> but the field is a raw List, so
     * readers must cast each element.
     */
    public final List movies;
    /**
     * Null when no show is selected, because toUiState builds it only for a non-null selected
     * show.
     */
    public final MovieDescriptionUI selectedMovieDescription;
    /**
     * Null when there is no selected show or its DTO has no poster.
     */
    public final String selectedMoviePoster;
    public final int selectedIndex;
    /**
     * One-based page label, e.g. "1" for the first page.
     */
    public final String currentPage;
    /**
     * Holds "0" when the paging metadata or its last page is missing.
     */
    public final String lastPage;
    /**
     * Holds "0" when the paging metadata or its total is missing.
     */
    public final String moviesCount;
    public final String screenTitle;
    public final boolean isScrollAvailable;
    /**
     * Episode data taken from the series navigation value, null when there is none.
     */
    public final AlterexEpisodesDTO episodes;
    public final EpisodeSelected navigateToAlterexElviTor;
    public final boolean isShowChooseEpisodeDialog;
    public final boolean isPlayerNavigated;
    public final boolean isLoading;

    public AlterexShowSelectUiState(
        List<ShowUI> movies,
        MovieDescriptionUI selectedMovieDescription,
        String selectedMoviePoster,
        int selectedIndex,
        String currentPage,
        String lastPage,
        String moviesCount,
        String screenTitle,
        boolean isScrollAvailable,
        AlterexEpisodesDTO episodes,
        EpisodeSelected navigateToAlterexElviTor,
        boolean isShowChooseEpisodeDialog,
        boolean isPlayerNavigated,
        boolean isLoading
    ) {
        this.movies = movies;
        this.selectedMovieDescription = selectedMovieDescription;
        this.selectedMoviePoster = selectedMoviePoster;
        this.selectedIndex = selectedIndex;
        this.currentPage = currentPage;
        this.lastPage = lastPage;
        this.moviesCount = moviesCount;
        this.screenTitle = screenTitle;
        this.isScrollAvailable = isScrollAvailable;
        this.episodes = episodes;
        this.navigateToAlterexElviTor = navigateToAlterexElviTor;
        this.isShowChooseEpisodeDialog = isShowChooseEpisodeDialog;
        this.isPlayerNavigated = isPlayerNavigated;
        this.isLoading = isLoading;
    }

    /**
     * Compares all fourteen fields, using Objects.equals for references and strings and == for
     * primitives; list equality follows the List contract, so two lists holding equal ShowUI rows
     * in the same order match.
     */
    @Override
    public boolean equals(
        Object videoKaShowSelectUiState
    ) {
        if (this == videoKaShowSelectUiState) {
            return true;
        }

        if (!(videoKaShowSelectUiState instanceof AlterexShowSelectUiState)) {
            return false;
        }

        AlterexShowSelectUiState showSelectState = (AlterexShowSelectUiState) videoKaShowSelectUiState;
        if (!Objects.equals(movies, showSelectState.movies)) {
            return false;
        }
        if (!Objects.equals(selectedMovieDescription, showSelectState.selectedMovieDescription)) {
            return false;
        }
        if (!Objects.equals(selectedMoviePoster, showSelectState.selectedMoviePoster)) {
            return false;
        }
        if (selectedIndex != showSelectState.selectedIndex) {
            return false;
        }
        if (!Objects.equals(currentPage, showSelectState.currentPage)) {
            return false;
        }
        if (!Objects.equals(lastPage, showSelectState.lastPage)) {
            return false;
        }
        if (!Objects.equals(moviesCount, showSelectState.moviesCount)) {
            return false;
        }
        if (!Objects.equals(screenTitle, showSelectState.screenTitle)) {
            return false;
        }
        if (isScrollAvailable != showSelectState.isScrollAvailable) {
            return false;
        }
        if (!Objects.equals(episodes, showSelectState.episodes)) {
            return false;
        }
        if (!Objects.equals(navigateToAlterexElviTor, showSelectState.navigateToAlterexElviTor)) {
            return false;
        }
        if (isShowChooseEpisodeDialog != showSelectState.isShowChooseEpisodeDialog) {
            return false;
        }
        if (isPlayerNavigated != showSelectState.isPlayerNavigated) {
            return false;
        }
        return isLoading == showSelectState.isLoading;
    }

    /**
     * Mirrors equals over the same fields with multiply-by-31 folding; the description, poster,
     * episodes and navigation value add 0 when null, while movies and the four page and title
     * strings are dereferenced directly and must be non-null.
     */
    @Override
    public int hashCode() {
        int result = movies.hashCode() * 31;
        result = (result + (selectedMovieDescription == null ? 0 : selectedMovieDescription.hashCode())) * 31;
        result = (result + (selectedMoviePoster == null ? 0 : selectedMoviePoster.hashCode())) * 31;
        result = (result + selectedIndex) * 31;
        result = (result + currentPage.hashCode()) * 31;
        result = (result + lastPage.hashCode()) * 31;
        result = (result + moviesCount.hashCode()) * 31;
        result = (result + screenTitle.hashCode()) * 31;
        result = (result + (isScrollAvailable ? 1 : 0)) * 31;
        result = (result + (episodes == null ? 0 : episodes.hashCode())) * 31;
        result = (result + (navigateToAlterexElviTor == null ? 0 : navigateToAlterexElviTor.hashCode())) * 31;
        result = (result + (isShowChooseEpisodeDialog ? 1 : 0)) * 31;
        result = (result + (isPlayerNavigated ? 1 : 0)) * 31;
        return result + (isLoading ? 1 : 0);
    }

    /**
     * Prints every field in declaration order, with nested values rendered through their own
     * toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AlterexShowSelectViewModelUIState(movies=");
        sb.append(movies);
        sb.append(", selectedMovieDescription=");
        sb.append(selectedMovieDescription);
        sb.append(", selectedMoviePoster=");
        sb.append(selectedMoviePoster);
        sb.append(", selectedIndex=");
        sb.append(selectedIndex);
        sb.append(", currentPage=");
        sb.append(currentPage);
        sb.append(", lastPage=");
        sb.append(lastPage);
        sb.append(", moviesCount=");
        sb.append(moviesCount);
        sb.append(", screenTitle=");
        sb.append(screenTitle);
        sb.append(", isScrollAvailable=");
        sb.append(isScrollAvailable);
        sb.append(", episodes=");
        sb.append(episodes);
        sb.append(", navigateToAlterexElviTor=");
        sb.append(navigateToAlterexElviTor);
        sb.append(", isShowChooseEpisodeDialog=");
        sb.append(isShowChooseEpisodeDialog);
        sb.append(", isPlayerNavigated=");
        sb.append(isPlayerNavigated);
        sb.append(", isLoading=");
        sb.append(isLoading);
        sb.append(")");
        return sb.toString();
    }
}
