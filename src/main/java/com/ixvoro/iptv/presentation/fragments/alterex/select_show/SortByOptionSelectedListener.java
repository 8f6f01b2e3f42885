package com.ixvoro.iptv.presentation.fragments.alterex.select_show;

import com.ixvoro.iptv.framework.data.enums.SortByType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ui.event.OnSortByClick;

/**
 * Passes the sort-by option picked in the side menu to the show-select view model.
 */
public final class SortByOptionSelectedListener implements Function1<Object, Unit> {
    public final AlterexShowSelectFragment fragment;

    public SortByOptionSelectedListener(AlterexShowSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object selected) {
        // The menu must pass a SortByType. Any other type throws ClassCastException here.
        fragment.getViewModel().onAction(new OnSortByClick((SortByType) selected));
        return Unit.INSTANCE;
    }
}
