/*
 * Immutable Android Parcelable description of an audio track: a non-null title and language, plus
 * whether the track is selected.
 */
package com.ixvoro.iptv.framework.domain.model.dto.player;

import android.os.Parcel;
import android.os.Parcelable;
import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerAudioTrackDTO implements Parcelable {

  public final String title;

  public final String language;

  public final boolean isSelected;


  /**
   * Reads the title, the language and then the flag int, matching the order of writeToParcel.
   */
  public static final Creator<PlayerAudioTrackDTO> CREATOR = new Creator<PlayerAudioTrackDTO>() {
    @Override
    public PlayerAudioTrackDTO createFromParcel(Parcel in) {
      return new PlayerAudioTrackDTO(in.readString(), in.readString(), in.readInt() != 0);
    }

    @Override
    public PlayerAudioTrackDTO[] newArray(int size) {
      return new PlayerAudioTrackDTO[size];
    }
  };

  /**
   * Throws on a null title or language, which lets hashCode call title.hashCode() directly.
   */
  public PlayerAudioTrackDTO(String audioTrackTitle, String audioTrackLanguage, boolean isSelected) {
    Intrinsics.checkNotNullParameter(audioTrackTitle, "audioTrackTitle");
    Intrinsics.checkNotNullParameter(audioTrackLanguage, "audioTrackLanguage");
    this.title = audioTrackTitle;
    this.language = audioTrackLanguage;
    this.isSelected = isSelected;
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
    // Written as 1 or 0; createFromParcel reads any nonzero value as true.
    out.writeInt(this.isSelected ? 1 : 0);
  }


  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PlayerAudioTrackDTO)) {
      return false;
    } else {
      PlayerAudioTrackDTO dto = (PlayerAudioTrackDTO) other;
      if (!Intrinsics.areEqual(this.title, dto.title)) {
        return false;
      } else if (!Intrinsics.areEqual(this.language, dto.language)) {
        return false;
      } else {
        return this.isSelected == dto.isSelected;
      }
    }
  }


  @Override
  public final int hashCode() {
    int result = this.title.hashCode();
    result = DiagnosticsLogger.hashCombine(this.language, result * 31, 31);
    // The selected flag adds 1 or 0 after title and language are combined, so two tracks that
    // differ only in selection have hashes exactly one apart.
    return result + (this.isSelected ?  1 :  0 );
  }


  @Override
  public final String toString() {
    // The labels use the constructor parameter names rather than the field names, so log output
    // shows audioTrackTitle instead of title.
    return "PlayerAudioTrackDTO(audioTrackTitle="
            + this.title
            + ", audioTrackLanguage="
            + this.language
            + ", isAudioTrackSelected="
            + this.isSelected
            + ")";
  }
}
