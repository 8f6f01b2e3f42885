/*
 * Immutable Android Parcelable entry for a program on a channel, holding start and end values, a
 * title, info text, a recorded flag and an adult-channel flag. The constructor derives isLive by
 * comparing the start and end values against the current epoch-second count. isLive is neither
 * parceled nor part of equals or hashCode. Unparceling goes through the same constructor, so
 * isLive is recomputed when the entry is read rather than carried over.
 */
package com.ixvoro.iptv.framework.domain.model.dto.tv.channel;

import android.os.Parcel;
import android.os.Parcelable;

import diagnostics.DiagnosticsLogger;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowDTO implements Parcelable {

  public final String channelId;

  /**
   * Compared with the current epoch-second count, as is endTimeShift, so both are treated as
   * seconds since the epoch.
   */
  public final long startTimeShift;

  public final long endTimeShift;

  public final String title;

  public final boolean isRecorded;

  public final String info;

  public final boolean isAdultChannel;

  /**
   * A snapshot taken once when the object is built; it does not change as time passes.
   */
  public final boolean isLive;


  public static final Creator<TvShowDTO> CREATOR = new Creator<TvShowDTO>() {
    @Override
    public TvShowDTO createFromParcel(Parcel in) {
      // Reads the seven parceled values in the order of writeToParcel; isLive is absent from the
      // stream and recomputed by the constructor.
      return new TvShowDTO(in.readString(), in.readLong(), in.readLong(), in.readString(), in.readInt() != 0, in.readString(), in.readInt() != 0);
    }

    @Override
    public TvShowDTO[] newArray(int size) {
      return new TvShowDTO[size];
    }
  };

  /**
   * Throws on a null channelId, title or info.
   */
  public TvShowDTO(String channelId, long startTimeShift, long endTimeShift, String title, boolean isRecorded, String info, boolean isAdultChannel) {
    Intrinsics.checkNotNullParameter(channelId, "channelId");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(info, "info");
    this.channelId = channelId;
    this.startTimeShift = startTimeShift;
    this.endTimeShift = endTimeShift;
    this.title = title;
    this.isRecorded = isRecorded;
    this.info = info;
    this.isAdultChannel = isAdultChannel;
    // Takes the wall-clock time in the device's default zone and converts it to seconds since the
    // epoch.
    long currentTimeShift = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).toInstant().getEpochSecond();
    boolean live = false;
    // Live means start <= now < end. With start 1000 and end 2000, a current time of 1000 is live
    // and 2000 is not, and an end at or before the start is never live.
    if (startTimeShift <= currentTimeShift) {
      if (currentTimeShift < endTimeShift) {
        live = true;
      }
    }

    this.isLive = live;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeString(this.channelId);
    out.writeLong(this.startTimeShift);
    out.writeLong(this.endTimeShift);
    out.writeString(this.title);
    out.writeInt(this.isRecorded ?  1 :  0 );
    out.writeString(this.info);
    out.writeInt(this.isAdultChannel ?  1 :  0 );
  }


  /**
   * Leaves isLive out, so two entries built at different times with the same data compare equal
   * even if only one of them is live.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof TvShowDTO)) {
      return false;
    } else {
      TvShowDTO dto = (TvShowDTO) other;
      if (!Intrinsics.areEqual(this.channelId, dto.channelId)) {
        return false;
      } else if (this.startTimeShift != dto.startTimeShift) {
        return false;
      } else if (this.endTimeShift != dto.endTimeShift) {
        return false;
      } else if (!Intrinsics.areEqual(this.title, dto.title)) {
        return false;
      } else if (this.isRecorded != dto.isRecorded) {
        return false;
      } else if (!Intrinsics.areEqual(this.info, dto.info)) {
        return false;
      } else {
        return this.isAdultChannel == dto.isAdultChannel;
      }
    }
  }


  @Override
  public final int hashCode() {
    // channelId needs no null check because the constructor rejects null.
    int result = this.channelId.hashCode();
    result = DiagnosticsLogger.hashCombineLong(this.startTimeShift, result * 31, 31);
    result = DiagnosticsLogger.hashCombineLong(this.endTimeShift, result, 31);
    result = DiagnosticsLogger.hashCombine(this.title, result, 31);
    result = (result + (this.isRecorded ?  1 :  0 )) * 31;
    result = DiagnosticsLogger.hashCombine(this.info, result, 31);
    return result + (this.isAdultChannel ?  1 :  0 );
  }


  @Override
  public final String toString() {
    return "TvShowDTO(channelId="
            + this.channelId
            + ", startTimeShift="
            + this.startTimeShift
            + ", endTimeShift="
            + this.endTimeShift
            + ", title="
            + this.title
            + ", isRecorded="
            + this.isRecorded
            + ", info="
            + this.info
            + ", isAdultChannel="
            + this.isAdultChannel
            + ")";
  }

}
