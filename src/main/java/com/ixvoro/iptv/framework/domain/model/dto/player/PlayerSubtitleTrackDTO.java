/*
 * Immutable Android Parcelable description of a subtitle track: a non-null title and language,
 * plus three independent flags for selected, off and unsupported. The constructor does not relate
 * the flags to each other, so any combination can be built, and equality and hashing use all five
 * fields.
 */
package com.ixvoro.iptv.framework.domain.model.dto.player;

import android.os.Parcel;
import android.os.Parcelable;
import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerSubtitleTrackDTO implements Parcelable {

  public final String title;

  public final String language;

  public final boolean isSelected;

  public final boolean isOff;

  public final boolean isUnsupported;


  /**
   * Reads the three flags in the order isSelected, isOff, isUnsupported. All of them are ints on
   * the wire, so reordering either side swaps flags without any error.
   */
  public static final Creator<PlayerSubtitleTrackDTO> CREATOR = new Creator<PlayerSubtitleTrackDTO>() {
    @Override
    public PlayerSubtitleTrackDTO createFromParcel(Parcel in) {
      return new PlayerSubtitleTrackDTO(in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0, in.readInt() != 0);
    }

    @Override
    public PlayerSubtitleTrackDTO[] newArray(int size) {
      return new PlayerSubtitleTrackDTO[size];
    }
  };

  /**
   * Throws on a null title or language; hashCode depends on title being non-null.
   */
  public PlayerSubtitleTrackDTO(String title, String language, boolean isSelected, boolean isOff, boolean isUnsupported) {
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(language, "language");
    this.title = title;
    this.language = language;
    this.isSelected = isSelected;
    this.isOff = isOff;
    this.isUnsupported = isUnsupported;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeString(this.title);
    out.writeString(this.language);
    out.writeInt(this.isSelected ? 1 : 0);
    out.writeInt(this.isOff ? 1 : 0);
    // The three flags are written in the same order that createFromParcel reads them.
    out.writeInt(this.isUnsupported ? 1 : 0);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PlayerSubtitleTrackDTO)) {
      return false;
    } else {
      PlayerSubtitleTrackDTO dto = (PlayerSubtitleTrackDTO) other;
      if (!Intrinsics.areEqual(this.title, dto.title)) {
        return false;
      } else if (!Intrinsics.areEqual(this.language, dto.language)) {
        return false;
      } else if (this.isSelected != dto.isSelected) {
        return false;
      } else if (this.isOff != dto.isOff) {
        return false;
      } else {
        return this.isUnsupported == dto.isUnsupported;
      }
    }
  }

  @Override
  public final int hashCode() {
    int result = this.title.hashCode();
    result = DiagnosticsLogger.hashCombine(this.language, result * 31, 31);
    // Each flag adds 1 or 0 and is then multiplied by 31, except the last. With language folded
    // into R and the flags true, false, true, the result is ((R + 1) * 31 + 0) * 31 + 1.
    result = (result + (this.isSelected ?  1 :  0 )) * 31;
    result = (result + (this.isOff ?  1 :  0 )) * 31;
    return result + (this.isUnsupported ?  1 :  0 );
  }

  @Override
  public final String toString() {
    return "PlayerSubtitleTrackDTO(title="
            + this.title
            + ", language="
            + this.language
            + ", isSelected="
            + this.isSelected
            + ", isOff="
            + this.isOff
            + ", isUnsupported="
            + this.isUnsupported
            + ")";
  }

}
