/*
 * Keeps one process-wide list of ordered channels and answers lookups over it. setChannels
 * replaces the list's contents, getChannelById returns the entity of the first channel whose id
 * matches, and findChannelByOrderNumber returns the first entry with a given order number while
 * logging the store size, a sample and, on a miss, the available numbers. Both lookups scan
 * linearly and return null when nothing matches.
 */
package channels;

import app.tv.model.TvChannelFavoriteDto;
import app.tv.model.TvChannelsOrderedDto;
import kotlin.collections.CollectionsKt;
import logging.AppLogger;
import diagnostics.DiagnosticsLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ChannelStore {

    /**
     * The same list object is shared by all callers and is never reassigned; only its contents
     * change.
     */
    public static final ArrayList<TvChannelsOrderedDto> channels = new ArrayList<>();

    public static void setChannels(List<TvChannelsOrderedDto> newChannels) {
        // Clearing first makes this a full replacement rather than an append; duplicates in
        // newChannels are kept.
        channels.clear();
        channels.addAll(newChannels);
    }

    public static TvChannelFavoriteDto getChannelById(int channelId) {
        Iterator<TvChannelsOrderedDto> iterator = channels.iterator();

        TvChannelsOrderedDto element;
        Integer id;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
            // A channel whose entity has a null id never matches and the scan moves on.
            id = element.entity.id;
        } while (id == null || id != channelId);

        TvChannelsOrderedDto channel = element;

        return channel != null ? channel.entity : null;
    }

    public static TvChannelsOrderedDto findChannelByOrderNumber(int orderNumber) {
        DiagnosticsLogger.logValue("🔍 OrderedChannelsStore: Looking for channel with orderNumber ", orderNumber);
        AppLogger.log("🔍 OrderedChannelsStore: Total channels in store: " + channels.size());


        if (channels.isEmpty()) {
            AppLogger.logError("❌ OrderedChannelsStore: Store is EMPTY - no channels cached!", "/internal/message",
                    "INTERNAL");
            return null;
        }


        // Log first 5 channels for diagnostics

        List<TvChannelsOrderedDto> firstFive = CollectionsKt.take(channels, 5);

        for (TvChannelsOrderedDto channel: firstFive){
            AppLogger.log("  Channel: orderNumber=" + channel.orderNumber + ", id=" + channel.entity.id + ", title='" + channel.entity.title + "'");
        }


        // Try to find the channel
        TvChannelsOrderedDto found = null;
        for (Object element: channels){
            TvChannelsOrderedDto entity = (TvChannelsOrderedDto)element;
            // The first match in list order wins if several entries share an order number.
            if (entity.orderNumber==orderNumber){
                found=(TvChannelsOrderedDto)element;
                break;
            }
        }


        if (found != null) {

            AppLogger.log("✅ OrderedChannelsStore: Found channel "
                    + orderNumber + ": '" + found.entity.title + "' (ID: " + found.entity.id + ")");
        } else {
            AppLogger.log("❌ OrderedChannelsStore: Channel " + orderNumber + " NOT FOUND");
            // Log available order numbers (first 10)
            ArrayList<Integer> availableNumbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
            for (TvChannelsOrderedDto entity : channels) {
                availableNumbers.add(Integer.valueOf(entity.orderNumber));
            }
            // Sorting a copy leaves the store order unchanged; order numbers 12, 3 and 7 are shown
            // as [3, 7, 12].
            AppLogger.log("  Available numbers: " + CollectionsKt.take(CollectionsKt.sorted(availableNumbers), 10) + " (first 10)");
        }


        return found;
    }
}
