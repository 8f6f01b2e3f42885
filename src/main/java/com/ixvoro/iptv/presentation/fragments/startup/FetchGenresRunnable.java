/*
 * Holds a TV genre response and the startup fragment until it is run. When run, it turns each
 * GenreDTO into a GenreItem made of its title and id, keeping response order, and then starts the
 * start-genre request with a success callback and a failure callback.
 */
package com.ixvoro.iptv.presentation.fragments.startup;

import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO;
import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import menu.GenreItem;

/**
 * Maps a TV genre response to menu items and hands them to the menu view model's getStartGenres.
 */
public final class FetchGenresRunnable implements Runnable {
    public final GetTVGenreListResponse genres;
    public final StartupFragment fragment;

    public FetchGenresRunnable(GetTVGenreListResponse getTVGenreListResponse, StartupFragment startupFragment) {
        this.genres = getTVGenreListResponse;
        this.fragment = startupFragment;
    }

    @Override
    public final void run() {
        GetTVGenreListResponse getTVGenreListResponse = this.genres;
        Intrinsics.checkNotNullParameter(getTVGenreListResponse, "$genres");
        StartupFragment startupFragment = this.fragment;
        Intrinsics.checkNotNullParameter(startupFragment, "this$0");
        Iterable<GenreDTO> data = getTVGenreListResponse.getData();
        // collectionSizeOrDefault presizes the list to the collection's size, or to 10 when data
        // is a plain Iterable.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
        for (GenreDTO genreDTO : data) {
            arrayList.add(new GenreItem(genreDTO.getTitle(), genreDTO.getId()));
        }
        List<GenreItem> list = (List) arrayList;
        int index = StartupFragment.DEFAULT_INDEX;
        // Both callbacks carry the same mapped list, so the TV genres are available whichever
        // outcome the start-genre request reports.
        startupFragment.getMenuViewModel().getStartGenres(new StartGenresLoaded(startupFragment, list), new StartGenresFailed(startupFragment, list));
    }
}
