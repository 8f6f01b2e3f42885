/*
 * Runs one of two steps of startup menu loading, chosen by kind. Both steps map a genre response
 * to GenreItems of title and id in response order. Kind 0 treats the response as start genres and
 * requests TV genres from the channel view model. It passes the alterex list and the start items
 * to the success callback. Any other kind treats the response as TV genres, builds the menu from
 * them and the alterex list, and applies it through updateMenuItemSelection. All three fields are
 * null-checked at the start of either branch.
 */
package com.ixvoro.iptv.presentation.fragments.startup;

import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO;
import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse;
import com.ixvoro.iptv.presentation.viewmodels.startup.StartupFragmentChannelViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import menu.GenreItem;

public final class GenreResultRunnable implements Runnable {
    /**
     * 0 selects the start-genre branch. Every other value selects the TV-genre branch.
     */
    public final int kind;
    public final GetTVGenreListResponse genresResponse;
    public final StartupFragment fragment;
    /**
     * Passed through unchanged to whichever branch runs. A null list fails the null check in run
     * before any mapping is done.
     */
    public final List alterexGenres;

    public GenreResultRunnable(GetTVGenreListResponse getTVGenreListResponse, StartupFragment startupFragment, List list, int kind) {
        this.kind = kind;
        this.genresResponse = getTVGenreListResponse;
        this.fragment = startupFragment;
        this.alterexGenres = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GetTVGenreListResponse getTVGenreListResponse = this.genresResponse;
                Intrinsics.checkNotNullParameter(getTVGenreListResponse, "$startGenres");
                StartupFragment startupFragment = this.fragment;
                Intrinsics.checkNotNullParameter(startupFragment, "this$0");
                List list = this.alterexGenres;
                Intrinsics.checkNotNullParameter(list, "$alterexGenres");
                Iterable<GenreDTO> data = getTVGenreListResponse.getData();
                // Presized from the data's size when it is a Collection, otherwise to 10.
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
                for (GenreDTO genreDTO : data) {
                    arrayList.add(new GenreItem(genreDTO.getTitle(), genreDTO.getId()));
                }
                ((StartupFragmentChannelViewModel) startupFragment.getChannelViewModel()).getGenres(new TvGenresLoaded(startupFragment, list, (List) arrayList), TvGenresFailed.INSTANCE);
                return;
            default:
                GetTVGenreListResponse getTVGenreListResponse2 = this.genresResponse;
                Intrinsics.checkNotNullParameter(getTVGenreListResponse2, "$tvGenresResponse");
                StartupFragment startupFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(startupFragment2, "this$0");
                List list2 = this.alterexGenres;
                Intrinsics.checkNotNullParameter(list2, "$alterexGenres");
                Iterable<GenreDTO> data2 = getTVGenreListResponse2.getData();
                Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(data2, 10));
                for (GenreDTO genreDTO2 : data2) {
                    arrayList2.add(new GenreItem(genreDTO2.getTitle(), genreDTO2.getId()));
                }
                // The third list is always empty here, so the menu is built from TV and alterex
                // genres only.
                List buildMenuItems = startupFragment2.buildMenuItems((ArrayList) arrayList2, list2, EmptyList.INSTANCE);
                // The list returned by buildMenuItems is what updateMenuItemSelection receives.
                startupFragment2.updateMenuItemSelection(buildMenuItems);
                return;
        }
    }
}
