/*
 * RecyclerView adapter whose kind, fixed at construction, picks one of five row types over a
 * single list. The types are audio tracks (0), subtitle tracks (1), settings entries (2), seasons
 * (3) and broadcast messages (any other value, including the 4 set by the no-argument
 * constructor). onCreateViewHolder inflates the layout and holder for that kind. onBindViewHolder
 * casts the holder and the item at the position back to the same kind's types, so the list
 * contents must match the kind. setItems replaces the contents and redraws every row.
 */
package app.series.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.broadcast.BroadcastMessageViewHolder;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO;
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerAudioTrackDTO;
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerSubtitleTrackDTO;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO;
import com.uspehru.iptv.R;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.functions.Function1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import diagnostics.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

import app.alterex.list.SeasonViewHolder;

import settings.dto.SettingsListItem;

import ui.listeners.ClickHandler;
import ui.listeners.ItemViewHolder;

public final class TrackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Because kind is final, the holder type created in onCreateViewHolder always matches the cast
     * in onBindViewHolder.
     */
    public final int kind;
    public final List items;
    /**
     * The no-argument constructor leaves this null. Kinds 0, 1 and 3 null-check it when binding
     * and fail on null, while kind 2 and the broadcast kind never read it.
     */
    public Function1 listener;

    public TrackListAdapter() {
        super();
        // Kind 4 falls through to the broadcast branch everywhere, and the list starts empty but
        // mutable so that setItems can fill it.
        this.kind = 4;
        this.items = new ArrayList<>();
    }

    public TrackListAdapter(List items, Function1 listener, int kind) {
        super();
        this.kind = kind;
        // The caller's list is stored rather than copied, so setItems clears and refills the
        // caller's own list.
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.listener = listener;
    }

    public final void setItems(List list) {
        this.items.clear();
        this.items.addAll(list);
        // A full refresh rebinds every visible row, since no per-item change is reported.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Every kind counts the same list.
        switch (this.kind) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.kind) {
            case 0: {
                AudioTrackViewHolder audioTrackViewHolder = (AudioTrackViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(audioTrackViewHolder, "holder");
                PlayerAudioTrackDTO playerAudioTrackDTO = (PlayerAudioTrackDTO) this.items.get(position);
                Function1 clickListener = this.listener;
                Intrinsics.checkNotNullParameter(playerAudioTrackDTO, "listItem");
                Intrinsics.checkNotNullParameter(clickListener, "listItemClickListener");
                String language = playerAudioTrackDTO.language;
                // A language counts as missing when it is empty or is the undetermined code und.
                boolean hasLanguage = language.length() > 0;
                boolean knownLanguage = !Intrinsics.areEqual(language, "und");
                String trackTitle = playerAudioTrackDTO.title;
                boolean hasTitle = trackTitle.length() > 0;
                int number = position + 1;
                // Numbering is 1-based. With both a title and a known language, the
                // DiagnosticsLogger start and finish pair builds the text from both. A title alone
                // gives, for position 2 and title Director, Track №3 (Director). A language alone
                // gives Track №3 (eng). With neither, concatNumber builds the text from the number
                // only.
                String text = hasTitle && hasLanguage && knownLanguage ? DiagnosticsLogger.finish(DiagnosticsLogger.start("Track №", number, " (", trackTitle, " - "), language, ")") : hasTitle ? "Track №" + number + " (" + trackTitle + ")" : (hasLanguage && knownLanguage) ? "Track №" + number + " (" + language + ")" : DiagnosticsLogger.concatNumber("Track №", number);
                TextView textView = audioTrackViewHolder.titleView;
                textView.setText(text);
                // The listener captures this row's position at bind time.
                ItemClickListener itemClickListener = new ItemClickListener(clickListener, position, 0);
                View view = audioTrackViewHolder.itemView;
                view.setOnClickListener(itemClickListener);
                return;
            }
            case 1: {
                SubtitleTrackViewHolder subtitleTrackViewHolder = (SubtitleTrackViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(subtitleTrackViewHolder, "holder");
                PlayerSubtitleTrackDTO playerSubtitleTrackDTO = (PlayerSubtitleTrackDTO) this.items.get(position);
                Function1 clickListener = this.listener;
                Intrinsics.checkNotNullParameter(playerSubtitleTrackDTO, "item");
                Intrinsics.checkNotNullParameter(clickListener, "click");
                boolean isOff = playerSubtitleTrackDTO.isOff;
                boolean isUnsupported = playerSubtitleTrackDTO.isUnsupported;
                String s;
                // An off entry shows only Выкл. and skips title and language, though the dimming
                // for unsupported tracks below still applies.
                if (isOff) {
                    s = "Выкл.";
                } else {
                    // Joins the non-empty title and a known language with " - "
                    ArrayList parts = new ArrayList<>();
                    String trackTitle = playerSubtitleTrackDTO.title;
                    if (trackTitle.length() > 0) {
                        parts.add(trackTitle);
                    }
                    String language = playerSubtitleTrackDTO.language;
                    if (language.length() > 0 && !Intrinsics.areEqual(language, "und")) {
                        parts.add(language);
                    }
                    String suffix = isUnsupported ? " (не поддерж.)" : "";
                    // With title Forced and language rus the parts join as Forced - rus, and the
                    // limit of -1 means no truncation. With no parts, the fallback uses the raw
                    // 0-based position, unlike the 1-based audio numbering. The suffix is appended
                    // in either case.
                    s = ErrorLogger.concat(parts.isEmpty() ? DiagnosticsLogger.concatNumber("Дорожка №", position) : CollectionsKt.joinToString(parts, " - ", "", "", -1, "...", null), suffix);
                }
                TextView textView2 = subtitleTrackViewHolder.titleView;
                textView2.setText(s);
                View view2 = subtitleTrackViewHolder.itemView;
                // Unsupported rows are dimmed to 40% opacity but keep their click listener.
                view2.setAlpha(isUnsupported ? 0.4f : 1.0f);
                view2.setOnClickListener(new ItemClickListener(clickListener, position, 1));
                return;
            }
            case 2: {
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
                SettingsListItem settingsListItem = (SettingsListItem) this.items.get(position);
                Intrinsics.checkNotNullParameter(settingsListItem, "item");
                itemViewHolder.itemImage.setImageResource(settingsListItem.icon);
                itemViewHolder.itemTitle.setText(settingsListItem.title);
                // The click goes to a ClickHandler that holds the holder's owner and the item, not
                // to this adapter's listener.
                ClickHandler clickHandler = new ClickHandler(itemViewHolder.owner, 0, settingsListItem);
                View view3 = itemViewHolder.itemView;
                view3.setOnClickListener(clickHandler);
                return;
            }
            case 3: {
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(seasonViewHolder, "holder");
                AlterexSeasonDTO alterexSeasonDTO = (AlterexSeasonDTO) this.items.get(position);
                Function1 clickListener = this.listener;
                Intrinsics.checkNotNullParameter(alterexSeasonDTO, "season");
                Intrinsics.checkNotNullParameter(clickListener, "clickListener");
                // Season clicks pass the season object through ClickHandler to the listener
                // callback.
                ClickHandler clickHandler2 = new ClickHandler(clickListener, 5, alterexSeasonDTO);
                View view4 = seasonViewHolder.itemView;
                view4.setOnClickListener(clickHandler2);
                TextView textView3 = seasonViewHolder.seasonNumberView;
                // Shows the season number followed by СЕЗОН, then the episode count followed by
                // серий in the second view.
                textView3.setText(ErrorLogger.appendAndBuild(new StringBuilder(), alterexSeasonDTO.seasonNumber, " СЕЗОН"));
                TextView textView4 = seasonViewHolder.seriesAmountView;
                textView4.setText(ErrorLogger.appendAndBuild(new StringBuilder(), alterexSeasonDTO.seriesAmount, " серий"));
                return;
            }
            default: {
                BroadcastMessageViewHolder broadcastMessageViewHolder = (BroadcastMessageViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(broadcastMessageViewHolder, "holder");
                BroadcastMessageDTO broadcastMessageDTO = (BroadcastMessageDTO) this.items.get(position);
                Intrinsics.checkNotNullParameter(broadcastMessageDTO, "message");
                String title = broadcastMessageDTO.getTitle();
                // An empty title falls back to the localized type name, so the title and the type
                // badge then show the same text.
                if (title.length() == 0) {
                    String localizedTypeName = BroadcastMessageViewHolder.localizedTypeName(broadcastMessageDTO.getType());
                    title = localizedTypeName;
                }
                TextView textView5 = broadcastMessageViewHolder.titleView;
                textView5.setText(title);
                TextView textView6 = broadcastMessageViewHolder.messageView;
                textView6.setText(broadcastMessageDTO.getMessage());
                // createdAt is passed to Date as epoch milliseconds and shown as day.month
                // hour:minute, with no year, in the device's default locale; a new formatter is
                // built on each bind.
                String format = new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault()).format(new Date(broadcastMessageDTO.getCreatedAt()));
                TextView textView7 = broadcastMessageViewHolder.timeView;
                textView7.setText(format);
                String localizedTypeName2 = BroadcastMessageViewHolder.localizedTypeName(broadcastMessageDTO.getType());
                TextView textView8 = broadcastMessageViewHolder.typeView;
                textView8.setText(localizedTypeName2);
                int parseColor;
                // Each message type gets a fixed colour for the indicator, the badge text and the
                // badge tint; a type with no case here throws NoWhenBranchMatchedException.
                switch (broadcastMessageDTO.getType()) {
                    case INFO:
                        parseColor = Color.parseColor("#4A90D9");
                        break;
                    case WARNING:
                        parseColor = Color.parseColor("#F5A623");
                        break;
                    case ERROR:
                        parseColor = Color.parseColor("#D0021B");
                        break;
                    case SUCCESS:
                        parseColor = Color.parseColor("#7ED321");
                        break;
                    case PROMO:
                        parseColor = Color.parseColor("#9013FE");
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                broadcastMessageViewHolder.typeIndicator.setBackgroundColor(parseColor);
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Shape 0 is a rectangle; the 4 dp corner radius is scaled by screen density, so a
                // density of 2.0 gives 8 px.
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius(broadcastMessageViewHolder.itemView.getContext().getResources().getDisplayMetrics().density * 4.0f);
                // Alpha 60 out of 255 makes the badge background a tint of the type colour at
                // about a quarter opacity, beneath text drawn in the full colour.
                gradientDrawable.setColor(Color.argb(60, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor)));
                textView8.setBackground(gradientDrawable);
                textView8.setTextColor(parseColor);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        switch (this.kind) {
            case 0:
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_list_item, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "view");
                return new AudioTrackViewHolder(inflate);
            case 1:
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_list_item, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "view");
                return new SubtitleTrackViewHolder(inflate2);
            case 2:
                View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.settings_dialog_list_item, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate3, "view");
                // The settings and broadcast holders both receive this adapter itself.
                return new ItemViewHolder(this, inflate3);
            case 3:
                View inflate4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.season_select_list_item, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate4, "view");
                return new SeasonViewHolder(inflate4);
            default:
                View inflate5 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.broadcast_history_list_item, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate5, "view");
                return new BroadcastMessageViewHolder(this, inflate5);
        }
    }
}
