/*
 * Immutable Android Parcelable value pairing a season number with a series amount; equality and
 * hashing use both ints.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AlterexSeasonDTO implements Parcelable {

  public final int seasonNumber;

  public final int seriesAmount;


  /**
   * Reads the two ints in the order writeToParcel writes them, seasonNumber first. Since both are
   * ints, swapping the order on either side silently exchanges the values.
   */
  public static final Creator<AlterexSeasonDTO> CREATOR = new Creator<AlterexSeasonDTO>() {
    @Override
    public AlterexSeasonDTO createFromParcel(Parcel in) {
      return new AlterexSeasonDTO(in.readInt(), in.readInt());
    }

    @Override
    public AlterexSeasonDTO[] newArray(int size) {
      return new AlterexSeasonDTO[size];
    }
  };

  public AlterexSeasonDTO(int seasonNumber, int seriesAmount) {
    this.seasonNumber = seasonNumber;
    this.seriesAmount = seriesAmount;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(this.seasonNumber);
    out.writeInt(this.seriesAmount);
  }


  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof AlterexSeasonDTO)) {
      return false;
    } else {
      AlterexSeasonDTO dto = (AlterexSeasonDTO) other;
      if (this.seasonNumber != dto.seasonNumber) {
        return false;
      } else {
        return this.seriesAmount == dto.seriesAmount;
      }
    }
  }


  @Override
  public final int hashCode() {
    int result = Integer.hashCode(this.seasonNumber);
    // Integer.hashCode returns the int itself, so season 2 with seriesAmount 10 hashes to 2 * 31 +
    // 10 = 72.
    return result * 31 + Integer.hashCode(this.seriesAmount);
  }

  
  @Override
  public final String toString() {
    return "AlterexSeasonDTO(seasonNumber="
            + this.seasonNumber
            + ", seriesAmount="
            + this.seriesAmount
            + ")";
  }

}
