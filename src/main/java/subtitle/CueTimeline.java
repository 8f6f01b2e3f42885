/*
 * A Subtitle built from timed cues. The constructor copies the cues into an unmodifiable list,
 * records each cue's start and end in a flat array (start at 2i, end at 2i+1), and keeps a sorted
 * copy of all those times as the event times. Event time lookups by index and next-event search
 * read only the sorted copy, while getCues scans the flat array to find the cues covering a time.
 * Cues with no line set are given stacked negative line numbers, the one that started latest
 * first.
 */
package subtitle;

import oblanex.CursorUtil;
import cue.Cue;
import cue.CueBuilder;
import text.Subtitle;
import util.SearchUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A {@link Subtitle} that exposes timestamped {@link Cue}s.
 */
public final class CueTimeline implements Subtitle {

  public final List<TimedCue> cueList;
  public final long[] startEndTimes;
  public final long[] sortedTimes;

  public CueTimeline(ArrayList<TimedCue> timedCues) {
    cueList =
        Collections.unmodifiableList(new ArrayList<>(timedCues));
    // Two entries per cue, duplicates kept, so the event count is always twice the cue count even
    // when times repeat.
    startEndTimes = new long[timedCues.size() * 2];
    for (int i = 0; i < timedCues.size(); i++) {
      TimedCue timedCue = timedCues.get(i);
      int startIndex = i * 2;
      startEndTimes[startIndex] = timedCue.startTime;
      startEndTimes[startIndex + 1] = timedCue.endTime;
    }
    sortedTimes = Arrays.copyOf(startEndTimes, startEndTimes.length);
    Arrays.sort(sortedTimes);
  }

  @Override
  public final int getEventTimeCount() {
    return sortedTimes.length;
  }

  @Override
  public final long getEventTime(int index) {
    // Valid indexes run from 0 to getEventTimeCount() minus one.
    CursorUtil.require(index >= 0);
    CursorUtil.require(index < sortedTimes.length);
    return sortedTimes[index];
  }

  @Override
  public final int getNextEventTimeIndex(long timeUs) {
    // Returns the first event strictly after timeUs. binarySearch may land on any of several equal
    // times, so the loop steps past them; with sortedTimes [0, 0, 5, 9] and timeUs 0 the result is
    // 2 (time 5), and with timeUs 9 it is -1.
    int index = Arrays.binarySearch(sortedTimes, timeUs);
    index = index < 0 ? -(index + 1) : index;
    while (index < sortedTimes.length && sortedTimes[index] <= timeUs) {
      index++;
    }
    return index >= sortedTimes.length ? -1 : index;
  }

  @Override
  public final List<Cue> getCues(long timeUs) {
    List<Cue> activeCues = new ArrayList<>();
    ArrayList<TimedCue> bottomCues = new ArrayList<>();
    for (int i = 0; i < cueList.size(); i++) {
      // Start is inclusive and end exclusive: a cue spanning 2 to 5 is active at 2 but not at 5.
      if ((startEndTimes[2 * i] <= timeUs && timeUs < startEndTimes[2 * i + 1])) {
        TimedCue timedCue = cueList.get(i);
        if (timedCue.cue.line == Cue.DIMEN_UNSET) {
          bottomCues.add(timedCue);
        } else {
          activeCues.add(timedCue.cue);
        }
      }
    }
    // Sorts by start time, latest first.
    Collections.sort(
        bottomCues,
        (a, b) -> Long.compare(b.startTime, a.startTime));
    // Cues without an explicit line get consecutive negative line numbers.
    for (int i = 0; i < bottomCues.size(); i++) {
      CueBuilder builder = bottomCues.get(i).cue.buildUpon();
      // The latest-starting cue gets line -1, the next -2, and so on, each with lineType 1.
      builder.line = -1 - i;
      builder.lineType = 1;
      activeCues.add(builder.build());
    }
    // Cues with an explicit line come first in list order, followed by the renumbered ones.
    return activeCues;
  }
}
