/*
 * Holds the immutable state of a paged show-selection screen and turns it into a display snapshot.
 * The constructor stores the seventeen given values and derives two more: the show at the selected
 * index and whether scrolling is allowed. copy$default builds a successor state by taking each
 * value either from an existing state or from its own arguments, according to a bit mask, so the
 * derived values are recomputed on every change. toUiState maps the stored DTOs into an
 * AlterexShowSelectUiState, formatting each list row, the selected show's details and the paging
 * counters as strings.
 */
package ui.model;

import com.ixvoro.iptv.framework.data.enums.SortByType;
import com.ixvoro.iptv.framework.data.enums.SortOrderType;
import com.ixvoro.iptv.framework.data.enums.TimeCategoryType;

import alterex.AlterexEpisodesDTO;
import alterex.AlterexShowDTO_Num3;
import alterex.AlterexShowMetaDTO2;
import alterex.AlterexShowsDTO;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;
import kotlin.ranges.LongRange;

import kotlin.collections.CollectionsKt;

import app.tv.ui.EpisodeSelected;


/**
 * Every field is final, so a change of state means building a new instance, usually through
 * copy$default.
 */
public final class AlterexShowSelectState {

    public final boolean isLoading;
    /**
     * When true, isScrollAvailable is forced on whatever the paging metadata says.
     */
    public final boolean isNewListSubmitted;
    public final EpisodeSelected navigateToAlterexElviTor;
    public final int afterRefreshIndex;
    public final int genreId;
    public final int moviesPerPage;
    public final int pageCount;
    public final int selectedIndex;
    /**
     * Zero-based; toUiState shows it plus one.
     */
    public final int selectedPage;
    /**
     * Paged response whose data list feeds the rows and whose meta supplies lastPage and total.
     */
    public final AlterexShowsDTO movies;
    /**
     * Derived, not passed in: the element of movies.data at selectedIndex, or null when the list
     * is null or the index falls outside it, e.g. index 5 in a three-item list.
     */
    public final AlterexShowDTO_Num3 selectedMovie;
    public final SeriesNavigateData seriesNavigateData;
    public final SortByType sortBy;
    public final SortOrderType sortOrder;
    public final String genreTitle;
    /**
     * Derived once in the constructor from isNewListSubmitted and movies.meta.
     */
    public final boolean isScrollAvailable;
    public final boolean isShowChooseEpisodeDialog;
    public final boolean isViewModelAlive;
    public final boolean isPlayerNavigated;

    /**
     * movies must be non-null because the constructor reads its data and meta; every other
     * reference is stored as given.
     */
    public AlterexShowSelectState(
        AlterexShowsDTO movies,
        int selectedPage,
        int selectedIndex,
        SortByType sortBy,
        SortOrderType sortOrder,
        int genreId,
        String genreTitle,
        int pageCount,
        int moviesPerPage,
        boolean isNewListSubmitted,
        int afterRefreshIndex,
        boolean isViewModelAlive,
        SeriesNavigateData seriesNavigateData,
        EpisodeSelected navigateToAlterexElviTor,
        boolean isShowChooseEpisodeDialog,
        boolean isPlayerNavigated,
        boolean isLoading
    ) {
        this.movies = movies;
        this.selectedPage = selectedPage;
        this.selectedIndex = selectedIndex;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.genreId = genreId;
        this.genreTitle = genreTitle;
        this.pageCount = pageCount;
        this.moviesPerPage = moviesPerPage;
        this.isNewListSubmitted = isNewListSubmitted;
        this.afterRefreshIndex = afterRefreshIndex;
        this.isViewModelAlive = isViewModelAlive;
        this.seriesNavigateData = seriesNavigateData;
        this.navigateToAlterexElviTor = navigateToAlterexElviTor;
        this.isShowChooseEpisodeDialog = isShowChooseEpisodeDialog;
        this.isPlayerNavigated = isPlayerNavigated;
        this.isLoading = isLoading;
        List data = movies.data;
        // getOrNull returns null rather than throwing for an index below zero or at or past the
        // list size, so an out-of-range selectedIndex yields no selected show instead of an
        // exception.
        selectedMovie = data != null ? (AlterexShowDTO_Num3) CollectionsKt.getOrNull(data, selectedIndex) : null;
        // Scrolling is allowed for a freshly submitted list or when everything fits on one page
        boolean isScrollAvailable = true;
        // For a list that is not freshly submitted, scrolling stays on only if meta exists and its
        // lastPage is exactly 1; e.g. lastPage 3, a null lastPage or a null meta all turn it off.
        if (!isNewListSubmitted) {
            AlterexShowMetaDTO2 metaDTO2 = movies.meta;
            if (metaDTO2 != null) {
                Integer lastPage = metaDTO2.lastPage;
                if (lastPage == null || lastPage.intValue() != 1) {
                    isScrollAvailable = false;
                }
            } else {
                isScrollAvailable = false;
            }
        }
        this.isScrollAvailable = isScrollAvailable;

    }

    /**
     * Builds a new state from an existing one: for each of the seventeen values, a set bit in
     * flags (1, 2, 4 up to 65536, in parameter order) takes the value from alterexShowSelectState
     * and a clear bit takes the argument. Example: flags 131067 is all seventeen bits except 4, so
     * only selectedIndex comes from the argument and everything else is kept.
     */
    public static AlterexShowSelectState copy$default(
        AlterexShowSelectState alterexShowSelectState,
        AlterexShowsDTO movies,
        int selectedPage,
        int selectedIndex,
        SortByType sortBy,
        SortOrderType sortOrder,
        int genreId,
        String genreTitle,
        int pageCount,
        int moviesPerPage,
        boolean isNewListSubmitted,
        int afterRefreshIndex,
        boolean isViewModelAlive,
        SeriesNavigateData seriesNavigateData,
        EpisodeSelected navigateToAlterexElviTor,
        boolean isShowChooseEpisodeDialog,
        boolean isPlayerNavigated,
        boolean isLoading,
        int flags
    ) {
        AlterexShowsDTO movies1 = (flags & 1) != 0 ? alterexShowSelectState.movies : movies;
        int selectedPage1 = (flags & 2) != 0 ? alterexShowSelectState.selectedPage : selectedPage;
        int selectedIndex1 = (flags & 4) != 0 ? alterexShowSelectState.selectedIndex : selectedIndex;
        SortByType sortBy1 = (flags & 8) != 0 ? alterexShowSelectState.sortBy : sortBy;
        SortOrderType sortOrder1 = (flags & 16) != 0 ? alterexShowSelectState.sortOrder : sortOrder;
        int genreId1 = (flags & 32) != 0 ? alterexShowSelectState.genreId : genreId;
        String genreTitle1 = (flags & 64) != 0 ? alterexShowSelectState.genreTitle : genreTitle;
        int pageCount1 = (flags & 128) != 0 ? alterexShowSelectState.pageCount : pageCount;
        int moviesPerPage1 = (flags & 256) != 0 ? alterexShowSelectState.moviesPerPage : moviesPerPage;
        boolean isNewListSubmitted1 = (flags & 512) != 0 ? alterexShowSelectState.isNewListSubmitted : isNewListSubmitted;
        int afterRefreshIndex1 = (flags & 1024) != 0 ? alterexShowSelectState.afterRefreshIndex : afterRefreshIndex;
        boolean isViewModelAlive1 = (flags & 2048) != 0 ? alterexShowSelectState.isViewModelAlive : isViewModelAlive;
        SeriesNavigateData seriesNavigateData1 = (flags & 4096) != 0
            ? alterexShowSelectState.seriesNavigateData
            : seriesNavigateData;
        EpisodeSelected navigateToAlterexElviTor1 = (flags & 8192) != 0
            ? alterexShowSelectState.navigateToAlterexElviTor
            : navigateToAlterexElviTor;
        boolean isShowChooseEpisodeDialog1 = (flags & 16384) != 0
            ? alterexShowSelectState.isShowChooseEpisodeDialog
            : isShowChooseEpisodeDialog;
        boolean isPlayerNavigated1 = (flags & 32768) != 0
            ? alterexShowSelectState.isPlayerNavigated
            : isPlayerNavigated;
        boolean isLoading1 = (flags & 65536) != 0 ? alterexShowSelectState.isLoading : isLoading;
        // Going through the constructor, not copying fields, keeps selectedMovie and
        // isScrollAvailable in step with the new movies, selectedIndex and isNewListSubmitted.
        return new AlterexShowSelectState(
            movies1,
            selectedPage1,
            selectedIndex1,
            sortBy1,
            sortOrder1,
            genreId1,
            genreTitle1,
            pageCount1,
            moviesPerPage1,
            isNewListSubmitted1,
            afterRefreshIndex1,
            isViewModelAlive1,
            seriesNavigateData1,
            navigateToAlterexElviTor1,
            isShowChooseEpisodeDialog1,
            isPlayerNavigated1,
            isLoading1
        );
    }

    /**
     * Rebuilds the whole snapshot on each call with nothing cached; the row date labels depend on
     * the current clock and the system time zone, so two calls on the same state can give
     * different results.
     */
    public final AlterexShowSelectUiState toUiState() {
        List listOfShowUI;
        Iterable videoShows = movies.data;
        if (videoShows != null) {
            // Presizes from the collection's size, or 10 when the iterable's size is unknown,
            // since exactly one ShowUI is added per show.
            ArrayList result = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(
                    videoShows,
                    10
                )
            );
            int index = 0;
            for (Object item : videoShows) {
                int nextIndex = index + 1;

                // Guards the running index against int overflow, which would wrap it negative;
                // throwIndexOverflow throws, so the throw null after it is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                AlterexShowDTO_Num3 it = (AlterexShowDTO_Num3) item;
                String showName = it.name;
                String nameText = showName != null ? showName : "";
                Number addedDate = it.added;
                String addedText;
                if (addedDate != null) {
                    // added is read as epoch seconds and converted to a local date-time in the
                    // system zone; daysDifference then counts whole days from it to now, e.g. a
                    // show added 36 hours ago gives 1 and a timestamp in the future gives a
                    // negative count.
                    long added = addedDate.intValue();
                    ZoneId zonedId = ZoneId.systemDefault();
                    LocalDateTime moment = LocalDateTime.now(zonedId);
                    LocalDateTime latsSeenDate = Instant.ofEpochSecond(added).atZone(ZoneId.systemDefault()).toLocalDateTime();
                    long daysDifference = ChronoUnit.DAYS.between(latsSeenDate, moment);

                    // Category label by age in days, otherwise month and year
                    TimeCategoryType current = null;
                    // The first constant in declaration order whose inclusive range holds the day
                    // count wins, so enum order decides between overlapping ranges.
                    for (TimeCategoryType type : TimeCategoryType.values()) {
                        LongRange timeRange = type.range;
                        long start = timeRange.getFirst();
                        long end = timeRange.getLast();
                        if (daysDifference <= end && start <= daysDifference) {
                            current = type;
                            break;
                        }
                    }
                    String str = current != null ? current.label : null;
                    if (str == null) {
                        // The pattern LLLL gives the full stand-alone month name, formatted with a
                        // Russian locale, followed by a space and the year of the added date.
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("LLLL", new Locale("ru"));
                        str = latsSeenDate.format(formatter) + " " + latsSeenDate.getYear();
                    }
                    if (str == null) {
                        str = "";
                    }
                    addedText = str;
                } else {
                    addedText = "";
                }
                // adult equal to 1 always wins; otherwise only an age string that trims to exactly
                // 16+ or 18+ is shown, so " 16+ " gives 16+ and 12+ or null gives an empty label.
                Integer adult = it.adult;
                String ageText;
                if (adult != null && adult.intValue() == 1) {
                    ageText = "18+";
                } else {
                    String string = it.age;
                    if (Objects.equals(string != null ? StringsKt.trim(string).toString() : null, "16+")) {
                        ageText = "16+";
                    } else {
                        ageText = Objects.equals(string != null ? StringsKt.trim(string).toString() : null, "18+") ? "18+" : "";
                    }
                }

                boolean isFavourite = it.isFavourite;
                Integer showId = it.id;
                // Every row gets the same fixed quality label whatever the DTO holds.
                String quality = "HD";
                // At most one row is marked, and none when selectedIndex is outside the list.
                boolean selected = index == selectedIndex;
                result.add(
                    new ShowUI(
                        nameText,
                        addedText,
                        ageText,
                        quality,
                        isFavourite,
                        showId != null ? showId.toString() : "",
                        selected
                    )
                );
                index = nextIndex;
            }
            listOfShowUI = result;
        } else {
            // A null data list yields an empty list, not null, so the snapshot always carries a
            // list.
            listOfShowUI = EmptyList.INSTANCE;
        }
        AlterexShowDTO_Num3 selectedMovie = this.selectedMovie;
        String selectedMoviePoster = selectedMovie != null ? selectedMovie.poster : null;
        MovieDescriptionUI selectedMovieDescription = null;
        // Details exist only when a show is selected; missing text fields become empty strings,
        // and rating and year go through toString, e.g. a rating of 7.5 gives "7.5".
        if (selectedMovie != null) {
            Double rating = selectedMovie.rating;
            String ratingText = rating != null ? rating.toString() : "";
            String age = selectedMovie.age;
            String testAge = age != null ? age : "";
            String ratingMPA = selectedMovie.ratingMPA;
            String MPAAge = ratingMPA != null ? ratingMPA : "";
            String genres = selectedMovie.genres;
            String genre = genres != null ? genres : "";
            String country = selectedMovie.country;
            String countries = country != null ? country : "";
            Integer year = selectedMovie.year;
            String yearText = year != null ? year.toString() : "";
            Integer time = selectedMovie.time;
            // The duration is the minute count followed by a fixed unit suffix.
            String time2 = (time != null ? time.toString() : null) + " мин";
            String director = selectedMovie.director;
            String directors = director != null ? director : "";
            String description = selectedMovie.description;
            String movieDescription = description != null ? description : "";

            selectedMovieDescription = new MovieDescriptionUI(
                ratingText,
                testAge,
                MPAAge,
                genre,
                countries,
                yearText,
                time2,
                directors,
                movieDescription
            );
        }
        int selectedIndex = this.selectedIndex;
        String selectedMoviePoster1 = selectedMoviePoster;
        MovieDescriptionUI selectedMovieDescription1 = selectedMovieDescription;
        // selectedPage is zero-based while the label is one-based: page 0 shows "1".
        String currentPage = String.valueOf(this.selectedPage + 1);
        AlterexShowMetaDTO2 moviesMeta = movies.meta;
        Integer lastPageNumber2 = moviesMeta != null ? moviesMeta.lastPage : null;
        // A missing meta or a missing field falls back to "0" for both the last page and the total
        // count.
        String lastPage = String.valueOf(lastPageNumber2 != null ? lastPageNumber2 : 0);
        Integer numberOfMovies2 = moviesMeta != null ? moviesMeta.total : null;
        String moviesCount = String.valueOf(numberOfMovies2 != null ? numberOfMovies2 : 0);
        // The screen title is a fixed prefix followed by the genre title.
        String screenTitle = "ВИДЕОТЕКА: " + this.genreTitle;
        boolean isScrollAvailable = this.isScrollAvailable;
        SeriesNavigateData seriesNavigateData = this.seriesNavigateData;
        // Only the episode data of seriesNavigateData is passed on, null when seriesNavigateData
        // itself is null.
        AlterexEpisodesDTO episodes = seriesNavigateData != null ? seriesNavigateData.episodeData : null;
        EpisodeSelected navigateToAlterexElviTor = this.navigateToAlterexElviTor;
        boolean isShowChooseSeasonEpisodeDialog = this.isShowChooseEpisodeDialog;
        boolean isPlayerNavigated = this.isPlayerNavigated;
        boolean isLoading = this.isLoading;
        return new AlterexShowSelectUiState(
            listOfShowUI,
            selectedMovieDescription1,
            selectedMoviePoster1,
            selectedIndex,
            currentPage,
            lastPage,
            moviesCount,
            screenTitle,
            isScrollAvailable,
            episodes,
            navigateToAlterexElviTor,
            isShowChooseSeasonEpisodeDialog,
            isPlayerNavigated,
            isLoading
        );
    }

    /**
     * Compares the seventeen constructor values in declaration order, with Objects.equals for
     * references and == for primitives and enum constants; selectedMovie and isScrollAvailable are
     * left out because they are computed from movies, selectedIndex and isNewListSubmitted.
     */
    @Override
    public boolean equals(
        Object videoKaShowSelectState
    ) {
        if (this == videoKaShowSelectState) {
            return true;
        }
        if (!(videoKaShowSelectState instanceof AlterexShowSelectState)) {
            return false;
        }

        AlterexShowSelectState showSelectState = (AlterexShowSelectState) videoKaShowSelectState;
        if (!Objects.equals(movies, showSelectState.movies)) {
            return false;
        }
        if (selectedPage != showSelectState.selectedPage) {
            return false;
        }
        if (selectedIndex != showSelectState.selectedIndex) {
            return false;
        }
        if (sortBy != showSelectState.sortBy) {
            return false;
        }
        if (sortOrder != showSelectState.sortOrder) {
            return false;
        }
        if (genreId != showSelectState.genreId) {
            return false;
        }
        if (!Objects.equals(genreTitle, showSelectState.genreTitle)) {
            return false;
        }
        if (pageCount != showSelectState.pageCount) {
            return false;
        }
        if (moviesPerPage != showSelectState.moviesPerPage) {
            return false;
        }
        if (isNewListSubmitted != showSelectState.isNewListSubmitted) {
            return false;
        }
        if (afterRefreshIndex != showSelectState.afterRefreshIndex) {
            return false;
        }
        if (isViewModelAlive != showSelectState.isViewModelAlive) {
            return false;
        }
        if (!Objects.equals(seriesNavigateData, showSelectState.seriesNavigateData)) {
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
     * Folds the same seventeen values as equals with the usual multiply-by-31 scheme, booleans
     * counting as 1 or 0; seriesNavigateData and navigateToAlterexElviTor add 0 when null, while
     * movies, sortBy, sortOrder and genreTitle are dereferenced directly and must be non-null.
     */
    @Override
    public int hashCode() {
        int result = movies.hashCode() * 31;
        result = (result + selectedPage) * 31;
        result = (result + selectedIndex) * 31;
        result = (sortBy.hashCode() + result) * 31;
        result = (sortOrder.hashCode() + result) * 31;
        result = (result + genreId) * 31;
        result = (result + genreTitle.hashCode()) * 31;
        result = (result + pageCount) * 31;
        result = (result + moviesPerPage) * 31;
        result = (result + (isNewListSubmitted ? 1 : 0)) * 31;
        result = (result + afterRefreshIndex) * 31;
        result = (result + (isViewModelAlive ? 1 : 0)) * 31;
        result = (result + (seriesNavigateData == null ? 0 : seriesNavigateData.hashCode())) * 31;
        result = (result + (navigateToAlterexElviTor == null ? 0 : navigateToAlterexElviTor.hashCode())) * 31;
        result = (result + (isShowChooseEpisodeDialog ? 1 : 0)) * 31;
        result = (result + (isPlayerNavigated ? 1 : 0)) * 31;
        return result + (isLoading ? 1 : 0);
    }

    /**
     * Prints the seventeen constructor values in constructor order; the two derived fields are not
     * printed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AlterexShowSelectViewModelState(movies=");
        sb.append(movies);
        sb.append(", selectedPage=");
        sb.append(selectedPage);
        sb.append(", selectedIndex=");
        sb.append(selectedIndex);
        sb.append(", sortBy=");
        sb.append(sortBy);
        sb.append(", sortOrder=");
        sb.append(sortOrder);
        sb.append(", genreId=");
        sb.append(genreId);
        sb.append(", genreTitle=");
        sb.append(genreTitle);
        sb.append(", pageCount=");
        sb.append(pageCount);
        sb.append(", moviesPerPage=");
        sb.append(moviesPerPage);
        sb.append(", isNewListSubmitted=");
        sb.append(isNewListSubmitted);
        sb.append(", afterRefreshIndex=");
        sb.append(afterRefreshIndex);
        sb.append(", isViewModelAlive=");
        sb.append(isViewModelAlive);
        sb.append(", seriesNavigateData=");
        sb.append(seriesNavigateData);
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
