/*
 * Turns a fetched genre list into menu entries and passes them to the fragment's menu.
 */
package startup;

import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO;
import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse;
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

import kotlin.collections.CollectionsKt;
import menu.GenreItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the genre response to menu items on the thread that runs it and hands them, together with
 * the alterex genre lists, to the fragment.
 */
public final class GenresMappingRunnable implements Runnable {

    public final GetTVGenreListResponse response;
    public final StartupFragment fragment;
    public final List alterexGenres;
    public final List alterexStartGenres;

    public GenresMappingRunnable(GetTVGenreListResponse tvGenresResponse, StartupFragment fragment, List alterexGenres, List alterexStartGenres) {
        this.response = tvGenresResponse;
        this.fragment = fragment;
        this.alterexGenres = alterexGenres;
        this.alterexStartGenres = alterexStartGenres;
    }

    @Override
    public final void run() {
        GetTVGenreListResponse genreListResponse = response;
        // Each captured value is checked for null before use, so a missing response or list fails
        // here before any menu work.
        Intrinsics.checkNotNullParameter(genreListResponse, "$tvGenresResponse");
        StartupFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        List alterexGenres = this.alterexGenres;
        Intrinsics.checkNotNullParameter(alterexGenres, "$alterexGenres");
        List alterexStartGenres = this.alterexStartGenres;
        Intrinsics.checkNotNullParameter(alterexStartGenres, "$alterexStartGenres");
        List<GenreDTO> data = genreListResponse.getData();
        // Sizes the list to the genre count when data is a Collection, and to 10 otherwise.
        ArrayList genreItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
        for (GenreDTO genre : data) {
            // Keeps the response order, with one GenreItem per genre holding its title and id.
            genreItems.add(new GenreItem(genre.getTitle(), genre.getId()));
        }
        // The alterex lists go unchanged into buildMenuItems, and updateMenuItemSelection receives
        // its result, not genreItems.
        List updatedMenuItems = fragment.buildMenuItems(genreItems, alterexGenres, alterexStartGenres);
        fragment.updateMenuItemSelection(updatedMenuItems);
    }
}
