/*
 * Key listener for one row of a SideMenuAdapter list that passes edge D-pad presses to the
 * adapter's Function0 callback. It holds the adapter, the row's position and a mode number. On a
 * key-down event it invokes the callback and reports the key as handled when up is pressed on the
 * first row, down on the last row, or right on any row; other keys and key-up events are left
 * unhandled. Both mode branches run identical steps.
 */
package sortmenu;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import androidx.recyclerview.widget.RecyclerView.Adapter;

public final class DpadKeyListener implements View.OnKeyListener {
        public final int classId;
        public final Adapter owner;
        public final int index;

        public DpadKeyListener(Adapter owner, int index, int classId) {
            this.classId = classId;
            this.owner = owner;
            this.index = index;
        }

        // Key codes 19, 20, 22: D-pad up, down and right.
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            // The owner must be a SideMenuAdapter whose callback is a Function0, or these casts
            // throw.
            SideMenuAdapter adapter = (SideMenuAdapter) owner;
            // Mode 0 and every other value take the same path, so the mode does not change
            // behaviour.
            switch (this.classId) {
                case 0:
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    // Action 0 is key-down, so key-up never triggers the callback, while each
                    // repeated key-down from a held key does.
                    if (event.getAction() == 0) {
                        List list = adapter.items;
                        Object listener = adapter.callback;
                        switch (keyCode) {
                            case 19:
                                // Up on any row other than the first is not consumed, which leaves
                                // normal focus movement within the list.
                                if (index != 0) {
                                    break;
                                }
                                ((Function0) listener).invoke();
                                return true;
                            case 20:
                                // getLastIndex is size minus one; with 4 items, only index 3
                                // reacts to down.
                                if (index == CollectionsKt.getLastIndex(list)) {
                                    ((Function0) listener).invoke();
                                    return true;
                                }
                                break;
                            // Right invokes the callback whatever the row.
                            case 22:
                                ((Function0) listener).invoke();
                                return true;
                        }
                        // Keys other than up, down and right are not consumed.
                        return false;
                    }
                    return false;
                default:
                    // Identical to mode 0.
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    if (event.getAction() == 0) {
                        List list2 = adapter.items;
                        Object listener2 = adapter.callback;
                        switch (keyCode) {
                            case 19:
                                if (index != 0) {
                                    break;
                                }
                                ((Function0) listener2).invoke();
                                return true;
                            case 20:
                                if (index == CollectionsKt.getLastIndex(list2)) {
                                    ((Function0) listener2).invoke();
                                    return true;
                                }
                                break;
                            case 22:
                                ((Function0) listener2).invoke();
                                return true;
                        }
                        return false;
                    }
                    return false;
            }
        }
    }
