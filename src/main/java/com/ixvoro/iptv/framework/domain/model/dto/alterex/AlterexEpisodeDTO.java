/*
 * Immutable Android Parcelable value holding an episode number, an episode time as a long and a
 * last-viewed flag. Equality, hashing and toString cover all three fields.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex;

import android.os.Parcel;
import android.os.Parcelable;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class AlterexEpisodeDTO implements Parcelable {

  public final int episodeNumber;

  public final long episodeTime;

  public final boolean isLastViewed;


  /**
   * Reads an int, a long and an int, in exactly the order writeToParcel writes them. A change to
   * one side must be mirrored in the other, or the fields shift.
   */
  public static final Creator<AlterexEpisodeDTO> CREATOR = new Creator<AlterexEpisodeDTO>() {
    @Override
    public AlterexEpisodeDTO createFromParcel(Parcel in) {
      // The flag travels as an int, so any nonzero value reads back as true.
      return new AlterexEpisodeDTO(in.readInt(), in.readLong(), in.readInt() != 0);
    }

    @Override
    public AlterexEpisodeDTO[] newArray(int size) {
      return new AlterexEpisodeDTO[size];
    }
  };

  public AlterexEpisodeDTO(int episodeNumber, long episodeTime, boolean isLastViewed) {
    this.episodeNumber = episodeNumber;
    this.episodeTime = episodeTime;
    this.isLastViewed = isLastViewed;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(this.episodeNumber);
    out.writeLong(this.episodeTime);
    // Written as 1 or 0, which is the form createFromParcel expects for the flag.
    out.writeInt(this.isLastViewed ?  1 :  0 );
  }

  
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof AlterexEpisodeDTO)) {
      return false;
    } else {
      AlterexEpisodeDTO dto = (AlterexEpisodeDTO) other;
      if (this.episodeNumber != dto.episodeNumber) {
        return false;
      } else if (this.episodeTime != dto.episodeTime) {
        return false;
      } else {
        return this.isLastViewed == dto.isLastViewed;
      }
    }
  }

  
  @Override
  public final int hashCode() {
    int result = Integer.hashCode(this.episodeNumber);
    // Fields are folded in the same order that equals compares them, and all three take part, so
    // equal objects hash equally.
    result = DiagnosticsLogger.hashCombineLong(this.episodeTime, result * 31, 31);
    return result + (this.isLastViewed ?  1 :  0 );
  }

  
  @Override
  public final String toString() {
    return "AlterexEpisodeDTO(episodeNumber="
            + this.episodeNumber
            + ", episodeTime="
            + this.episodeTime
            + ", isLastViewed="
            + this.isLastViewed
            + ")";
  }

}
