package common;

import android.view.View;

import channel.archive.ui.ArchiveAdapter;
import channel.archive.ui.DateAdapter;

/**
 * Clicks of the archive lists by kind: 3 a date (moves on to its shows, as LEFT does), 4 a show
 * (plays it).
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 3 is taken as a show click, so its target must be an ArchiveAdapter
        // or the cast throws ClassCastException.
        switch (kind) {
            case 3:
                ((DateAdapter) target).onDpadLeft.invoke();
                return;
            default:
                ((ArchiveAdapter) target).onShowClick.invoke();
                return;
        }
    }
}
