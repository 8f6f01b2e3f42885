/*
 * Shows a grid of radio items. onCreateView inflates radio_fragment, keeps its gvRadio grid and
 * fills it through an ItemsAdapter with fourteen RadioDto items numbered 1 to 14. onResume then
 * gives the grid focus. verticalGridView is set only in onCreateView, so onResume relies on the
 * view having been created first.
 */
package radio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import app.focus.ItemsAdapter;
import app.model.RadioDto;

import com.uspehru.iptv.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class RadioFragment extends Fragment {


    public VerticalGridView verticalGridView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These Kotlin checks throw at once when inflater or the gvRadio lookup is null, and they
        // name the value in the message.
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Passing false keeps the inflater from attaching the view to container; the fragment
        // system adds the returned view itself.
        View view = inflater.inflate(R.layout.radio_fragment, container, false);

        View findViewById = view.findViewById(R.id.gvRadio);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.gvRadio)");
        this.verticalGridView = (VerticalGridView) findViewById;


        List<RadioDto> items = CollectionsKt.listOf(new RadioDto[]{
                new RadioDto(1),
                new RadioDto(2),
                new RadioDto(3),
                new RadioDto(4),
                new RadioDto(5),
                new RadioDto(6),
                new RadioDto(7),
                new RadioDto(8),
                new RadioDto(9),
                new RadioDto(10),
                new RadioDto(11),
                new RadioDto(12),
                new RadioDto(13),
                new RadioDto(14)
        });

        var adapter = new ItemsAdapter(0, items);

        verticalGridView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on every resume, including each return to the fragment, so D-pad
        // input lands in the grid.
        verticalGridView.requestFocus();
    }
}
