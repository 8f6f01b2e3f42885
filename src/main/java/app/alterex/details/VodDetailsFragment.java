/*
 * Builds a details screen from the fragment's argument Bundle. onCreateView inflates the layout,
 * gives the root view focus and a key listener, copies each VOD_DETAILS_* value into its TextView,
 * and starts a Glide load of the poster into the image view. The arguments must be set before the
 * view is created, because they are read only once here and nothing refreshes the views
 * afterwards.
 */
package app.alterex.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.uspehru.iptv.R;

import channel.archive.ui.DpadKeyListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows VOD details from the arguments under the VOD_DETAILS_* keys.
 */
public final class VodDetailsFragment extends Fragment {
    public static final int INIT_MARKER = 0;
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // A null inflater fails at once with an exception naming the parameter.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View inflate = inflater.inflate(
                R.layout.alterex_show_details_fragment,
                container,
                false
        );
        // The root takes focus so that the key listener set next receives D-pad events, since a
        // view's key listener only fires while that view has focus.
        inflate.requestFocus();
        // Key handling goes to DpadKeyListener with this fragment. The text fields are filled
        // next: duration and year use Bundle.getInt, so a missing key shows "0" rather than
        // "null", and only the director text is trimmed of surrounding whitespace.
        inflate.setOnKeyListener(new DpadKeyListener(6, this));

        ((TextView) inflate.findViewById(R.id.vodDetailsTitle)).setText(
                String.valueOf(
                        getArguments() != null ?
                                getArguments().getString("VOD_DETAILS_TITLE") :
                                null
                )
        );
        ((TextView) inflate.findViewById(R.id.vodDetailsDuration)).setText(
                String.valueOf(
                        getArguments() != null ?
                                getArguments().getInt("VOD_DETAILS_TIME") :
                                null
                )
        );
        ((TextView) inflate.findViewById(R.id.vodDetailsYear)).setText(
                String.valueOf(
                        getArguments() != null ?
                                getArguments().getInt("VOD_DETAILS_YEAR") :
                                null
                )
        );
        ((TextView) inflate.findViewById(R.id.vodDetailsActors)).setText(
                String.valueOf(
                        getArguments() != null ?
                                getArguments().getString("VOD_DETAILS_ACTORS") :
                                null
                )
        );
        ((TextView) inflate.findViewById(R.id.vodDetailsGenre)).setText(
                String.valueOf(
                        getArguments() != null ?
                                getArguments().getString("VOD_DETAILS_GENRE") :
                                null
                )
        );
        ((TextView) inflate.findViewById(R.id.vodDetailsCountry)).setText(
                String.valueOf(
                        getArguments() != null ?
                                getArguments().getString("VOD_DETAILS_COUNTRY") :
                                null
                )
        );
        ((TextView) inflate.findViewById(R.id.vodDetailsDirector)).setText(
                kotlin.text.StringsKt.trim((CharSequence) 
                                String.valueOf(
                                        getArguments() != null ?
                                                getArguments().getString("VOD_DETAILS_DIRECTOR") :
                                                null
                                )
                )
                        .toString()
        );
        ((TextView) inflate.findViewById(
                R.id.vodDetailsDescription)).setText(
                String.valueOf(
                        getArguments() != null ?
                                getArguments().getString("VOD_DETAILS_DESCRIPTION") :
                                null
                )
        );
        // When getArguments() is null the fields show the text "null", since String.valueOf turns a null
        // argument into that string.
        final ImageView imageView = inflate.findViewById(R.id.vodDescriptionImage);
        // The poster is loaded only while the fragment has a Context; when getContext() returns
        // null, the image view is left as the layout defines it.
        final Context context = getContext();
        // Stays "null" when there are no arguments, and String.valueOf also gives "null" for a
        // missing VOD_DETAILS_POSTER key, so in both cases that literal string is what Glide
        // receives.
        String mString = "null";
        if (context != null) {
            final RequestManager requestManager = Glide.with(context);
            if (getArguments() != null) {
                mString = String.valueOf(
                        getArguments().getString("VOD_DETAILS_POSTER")
                );
            }

            final String mSetting = mString;
            // Glide.with ties the request to the context's lifecycle, and into() clears any
            // earlier request on the same ImageView before starting this one, so a reload never
            // shows a stale image.
            RequestBuilder<Drawable> setting = requestManager.asDrawable().load(mSetting);
            setting.into(imageView);
        }
        // The returned view already has focus requested and every field set; the fragment
        // framework attaches it.
        return inflate;
    }
}
