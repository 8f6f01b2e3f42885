package common;

import android.os.Handler;

import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The main menu's clock (kind 4): shows the date and the time and posts itself again a second
 * later, until the fragment is no longer added.
 */
public final class ActionRunnable implements Runnable {
    public final StartupFragment fragment;
    public final Handler handler;
    public final int kind;

    public ActionRunnable(StartupFragment fragment, Handler handler, int kind) {
        this.fragment = fragment;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Stops the one-second loop once the fragment is no longer added; its views are not shown
        // any more, and posting again would keep the runnable and the fragment alive.
        if (!fragment.isAdded()) {
            return;
        }
        Date now = new Date();
        // The date always uses Russian day and month names, whatever the device locale is; the
        // time below uses the device locale.
        fragment.dateTextView.setText(new SimpleDateFormat("EEEE, d MMMM", new Locale("ru")).format(now));
        fragment.timeTextView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        // Posting again every second keeps the shown minute at most a second behind the clock.
        handler.postDelayed(this, 1000L);
    }
}
