/*
 * Immutable Android Parcelable record of a show with nineteen fields: mostly nullable strings,
 * plus two nullable Integers and a favorite flag. The fields id, year and time are checked
 * non-null at construction, and hashCode relies on that for id. writeToParcel and CREATOR must
 * agree field for field. Strings go through writeString and readString, each nullable Integer is
 * sent as a presence int followed by its value, and the flag is sent as an int. copy builds a new
 * instance that differs only in isFavorite, while equals, hashCode and toString cover every field.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex;

import android.os.Parcel;
import android.os.Parcelable;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class AlterexShowDTO_Num1 implements Parcelable {

  /**
   * Required; it is checked non-null by the full constructor and by copy, so hashCode calls
   * id.hashCode() without a null test.
   */
  public final String id;

  public final String quality;

  public final String title;

  public final String dateWhenFormatted;

  /**
   * Nullable; parceled as a presence int followed by the value.
   */
  public final Integer dateAdded;

  /**
   * Filled from the constructor parameter posterImg.
   */
  public final String poster;


  public final String rating;


  public final String age;

  public final String genres;


  public final String director;


  public final String country;


  public final String ratingMPA;

  /**
   * Nullable like dateAdded, and parceled the same way.
   */
  public final Integer adult;


  /**
   * Required non-null, like id and time.
   */
  public final String year;

  public final String time;
  /**
   * The only field that copy lets a caller change.
   */
  public final boolean isFavorite;


  public final String streamUrl;


  public final String originalId;


  public final String description;


  public static final Creator<AlterexShowDTO_Num1> CREATOR = new Creator<AlterexShowDTO_Num1>() {
    @Override
    public AlterexShowDTO_Num1 createFromParcel(Parcel in) {
      // Same order as writeToParcel; the nullable Integers are read after their presence flag.
      String id = in.readString();
      String quality = in.readString();
      String title = in.readString();
      String dateWhenFormatted = in.readString();
      // Reads the presence int first and the value only when it is nonzero. Reading the value
      // unconditionally would shift every later field by one int.
      Integer dateAdded = in.readInt() == 0 ? null : in.readInt();
      String poster = in.readString();
      String rating = in.readString();
      String age = in.readString();
      String genres = in.readString();
      String director = in.readString();
      String country = in.readString();
      String ratingMPA = in.readString();
      Integer adult = in.readInt() == 0 ? null : in.readInt();
      String year = in.readString();
      String time = in.readString();
      boolean isFavorite = in.readInt() != 0;
      // Java evaluates arguments left to right, so the three trailing readString calls fill
      // streamUrl, originalId and description in the order they were written.
      return new AlterexShowDTO_Num1(id, quality, title, dateWhenFormatted, dateAdded, poster, rating, age, genres, director, country, ratingMPA, adult, year, time, isFavorite, in.readString(), in.readString(), in.readString());
    }

    @Override
    public AlterexShowDTO_Num1[] newArray(int size) {
      return new AlterexShowDTO_Num1[size];
    }
  };


  /**
   * Throws if id, year or time is null; every other reference field may be null.
   */
  public AlterexShowDTO_Num1(String id, String quality, String title, String dateWhenFormatted, Integer dateAdded, String posterImg, String rating, String age, String genres, String director, String country, String ratingMPA, Integer adult, String year, String time, boolean isFavorite, String streamUrl, String originalId, String description) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(year, "year");
    Intrinsics.checkNotNullParameter(time, "time");
    this.id = id;
    this.quality = quality;
    this.title = title;
    this.dateWhenFormatted = dateWhenFormatted;
    this.dateAdded = dateAdded;
    this.poster = posterImg;
    this.rating = rating;
    this.age = age;
    this.genres = genres;
    this.director = director;
    this.country = country;
    this.ratingMPA = ratingMPA;
    this.adult = adult;
    this.year = year;
    this.time = time;
    this.isFavorite = isFavorite;
    this.streamUrl = streamUrl;
    this.originalId = originalId;
    this.description = description;
  }

  /**
   * Shorter form that sets quality to "HD", isFavorite to false, and streamUrl, originalId and
   * description to null.
   */
  public AlterexShowDTO_Num1(String id, String title, String dateWhenFormatted, Integer dateAdded, String posterImg, String rating, String age, String genres, String director, String country, String ratingMPA, Integer adult, String year, String time) {
    this(id, "HD", title, dateWhenFormatted, dateAdded, posterImg, rating, age, genres, director, country, ratingMPA, adult, year, time, false, null, null, null);
  }

  /**
   * Returns a new instance carrying every field of show except isFavorite, which takes the
   * argument. The String and Integer values are passed on as the same references, and a null show
   * fails at the first field read.
   */
  public static AlterexShowDTO_Num1 copy(
          AlterexShowDTO_Num1 show, boolean isFavorite) {
    String id = show.id;
    String quality = show.quality;
    String title = show.title;
    String dateWhenFormatted = show.dateWhenFormatted;
    Integer dateAdded = show.dateAdded;
    String posterImg = show.poster;
    String rating = show.rating;
    String age = show.age;
    String genres = show.genres;
    String director = show.director;
    String country = show.country;
    String ratingMPA = show.ratingMPA;
    Integer adult = show.adult;
    String year = show.year;
    String time = show.time;
    String streamUrl = show.streamUrl;
    String originalId = show.originalId;
    String description = show.description;

    // Repeats the constructor's null checks on the values taken from show.
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(year, "year");
    Intrinsics.checkNotNullParameter(time, "time");
    return new AlterexShowDTO_Num1(id, quality, title, dateWhenFormatted, dateAdded, posterImg, rating, age, genres, director, country, ratingMPA, adult, year, time, isFavorite, streamUrl, originalId, description);
  }

  @Override
  public final int describeContents() {
    return 0;
  }


  @Override
  public final void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeString(this.id);
    out.writeString(this.quality);
    out.writeString(this.title);
    out.writeString(this.dateWhenFormatted);
    // For example, a null dateAdded writes the single int 0, while a dateAdded of 42 writes 1 and
    // then 42, matching the two reads in CREATOR.
    Integer optionalInt = this.dateAdded;
    if (optionalInt == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeInt(optionalInt);
    }

    out.writeString(this.poster);
    out.writeString(this.rating);
    out.writeString(this.age);
    out.writeString(this.genres);
    out.writeString(this.director);
    out.writeString(this.country);
    out.writeString(this.ratingMPA);
    optionalInt = this.adult;
    if (optionalInt == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      out.writeInt(optionalInt);
    }

    out.writeString(this.year);
    out.writeString(this.time);
    // Written as 1 or 0; CREATOR reads any nonzero int as true.
    out.writeInt(this.isFavorite ?  1 :  0 );
    out.writeString(this.streamUrl);
    out.writeString(this.originalId);
    out.writeString(this.description);
  }


  /**
   * Compares all nineteen fields in declaration order. Intrinsics.areEqual treats two nulls as
   * equal and compares Integers by value.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof AlterexShowDTO_Num1)) {
      return false;
    } else {
      AlterexShowDTO_Num1 dto = (AlterexShowDTO_Num1) other;
      if (!Intrinsics.areEqual(this.id, dto.id)) {
        return false;
      } else if (!Intrinsics.areEqual(this.quality, dto.quality)) {
        return false;
      } else if (!Intrinsics.areEqual(this.title, dto.title)) {
        return false;
      } else if (!Intrinsics.areEqual(this.dateWhenFormatted, dto.dateWhenFormatted)) {
        return false;
      } else if (!Intrinsics.areEqual(this.dateAdded, dto.dateAdded)) {
        return false;
      } else if (!Intrinsics.areEqual(this.poster, dto.poster)) {
        return false;
      } else if (!Intrinsics.areEqual(this.rating, dto.rating)) {
        return false;
      } else if (!Intrinsics.areEqual(this.age, dto.age)) {
        return false;
      } else if (!Intrinsics.areEqual(this.genres, dto.genres)) {
        return false;
      } else if (!Intrinsics.areEqual(this.director, dto.director)) {
        return false;
      } else if (!Intrinsics.areEqual(this.country, dto.country)) {
        return false;
      } else if (!Intrinsics.areEqual(this.ratingMPA, dto.ratingMPA)) {
        return false;
      } else if (!Intrinsics.areEqual(this.adult, dto.adult)) {
        return false;
      } else if (!Intrinsics.areEqual(this.year, dto.year)) {
        return false;
      } else if (!Intrinsics.areEqual(this.time, dto.time)) {
        return false;
      } else if (this.isFavorite != dto.isFavorite) {
        return false;
      } else if (!Intrinsics.areEqual(this.streamUrl, dto.streamUrl)) {
        return false;
      } else if (!Intrinsics.areEqual(this.originalId, dto.originalId)) {
        return false;
      } else {
        if (!Intrinsics.areEqual(this.description, dto.description)) {
          return false;
        }
      }
      return true;
    }
  }


  @Override
  public final int hashCode() {
    // id needs no null check because every construction path rejects a null id.
    int result = this.id.hashCode();

    int fieldHash = (this.quality == null ? 0 : this.quality.hashCode());
    // Each nullable field adds 0 when null, and then the running sum is multiplied by 31. With an
    // id hash of 1 and a quality hash of 2, the value is (1 * 31 + 2) * 31 = 1023 before title is
    // added.
    result = (result * 31 + fieldHash) * 31;
    fieldHash = (this.title == null ? 0 : this.title.hashCode());
    result = (result + fieldHash) * 31;
    fieldHash = (this.dateWhenFormatted == null ? 0 : this.dateWhenFormatted.hashCode());
    result = (result + fieldHash) * 31;
    fieldHash = (this.dateAdded == null ? 0 : this.dateAdded.hashCode());
    result = (result + fieldHash) * 31;
    fieldHash = (this.poster == null ? 0 : this.poster.hashCode());
    result = (result + fieldHash) * 31;
    fieldHash = (this.rating == null ? 0 : this.rating.hashCode());
    result = (result + fieldHash) * 31;
    fieldHash = (this.age == null ? 0 : this.age.hashCode());
    result = (result + fieldHash) * 31;
    fieldHash = (this.genres == null ? 0 : this.genres.hashCode());
    result = (result + fieldHash) * 31;
    fieldHash = (this.director == null ? 0 : this.director.hashCode());
    result = (result + fieldHash) * 31;
    fieldHash = (this.country == null ? 0 : this.country.hashCode());
    result = (result + fieldHash) * 31;
    fieldHash = (this.ratingMPA == null ? 0 : this.ratingMPA.hashCode());
    result = (result + fieldHash) * 31;
    fieldHash = (this.adult == null ? 0 : this.adult.hashCode());
    result = (result + fieldHash) * 31;
    // year and time are folded in through DiagnosticsLogger.hashCombine with factor 31 instead of
    // inline.
    result = DiagnosticsLogger.hashCombine(this.year, result, 31);
    result = DiagnosticsLogger.hashCombine(this.time, result, 31);
    // The flag adds 1 or 0 before the next multiplication by 31.
    result = (result + (this.isFavorite ?  1 :  0 )) * 31;
    fieldHash = this.streamUrl == null ? 0 : this.streamUrl.hashCode();
    result = (result + fieldHash) * 31;
    fieldHash = this.originalId == null ? 0 : this.originalId.hashCode();
    result = (result + fieldHash) * 31;
    fieldHash = this.description == null ? 0 : this.description.hashCode();
    // The last field is added without a trailing multiplication.
    return result + fieldHash;
  }


  @Override
  public final String toString() {
    // Prints every field in declaration order, streamUrl and description included.
    return "AlterexShowDTO_Num1(id="
            + this.id
            + ", quality="
            + this.quality
            + ", title="
            + this.title
            + ", dateWhenFormatted="
            + this.dateWhenFormatted
            + ", dateAdded="
            + this.dateAdded
            + ", poster="
            + this.poster
            + ", rating="
            + this.rating
            + ", age="
            + this.age
            + ", genres="
            + this.genres
            + ", director="
            + this.director
            + ", country="
            + this.country
            + ", ratingMPA="
            + this.ratingMPA
            + ", adult="
            + this.adult
            + ", year="
            + this.year
            + ", time="
            + this.time
            + ", isFavorite="
            + this.isFavorite
            + ", streamUrl="
            + this.streamUrl
            + ", originalId="
            + this.originalId
            + ", description="
            + this.description
            + ")";
  }

}
