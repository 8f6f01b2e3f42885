/*
 * Inflates the records screen, fills its grid with a one-item list through ItemsAdapter, and moves
 * focus to the grid each time the fragment resumes. The grid is kept in a field because onResume
 * needs it after onCreateView has run.
 */
package content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import app.focus.ItemsAdapter;
import records.RecordDto;

import com.uspehru.iptv.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

/**
 * The DOWNLOADS screen of the main menu: the records list, shown through ItemsAdapter's record
 * view type (any type other than 0).
 */
public final class StartupContentFragment extends Fragment {

    public VerticalGridView verticalGridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(R.layout.startup_content_fragment, container, false);

        View findViewById = view.findViewById(R.id.gvRecords);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.gvRecords)");
        this.verticalGridView = (VerticalGridView) findViewById;

        // The list holds a single RecordDto made with its no-argument constructor, so the grid
        // shows exactly one row.
        List<RecordDto> items = CollectionsKt.listOf(new RecordDto[]{
                new RecordDto()
        });

        var adapter = new ItemsAdapter(1, items);

        verticalGridView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested again on every resume, so coming back from another screen puts the
        // D-pad on the grid.
        verticalGridView.requestFocus();
    }
}
