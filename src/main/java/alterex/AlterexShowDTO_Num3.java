/*
 * Immutable record of one show's catalogue fields plus a favourite flag and a description. The
 * short constructor fills those two with false and an empty string, and withFavourite rebuilds a
 * show through the full constructor so every other field carries over unchanged. equals, hashCode
 * and toString cover all fifteen fields in declaration order, and any field except isFavourite may
 * be null.
 */
package alterex;

import diagnostics.DiagnosticsLogger;
import kotlin.jvm.internal.Intrinsics;

public final class AlterexShowDTO_Num3 {
    public final Integer id;
    public final String name;
    public final Integer added;
    public final String poster;
    public final Double rating;
    public final String age;
    public final String genres;
    public final String country;
    public final String director;
    public final Integer year;
    public final Integer time;
    public final String ratingMPA;
    public final Integer adult;
    public final boolean isFavourite;
    public final String description;

    public AlterexShowDTO_Num3(Integer id, String name, Integer added, String poster, Double rating, String age,
            String genres, String country, String director, Integer year, Integer time, String ratingMPA,
            Integer adult) {
        // Delegates to the full constructor, so a show built without favourite data starts
        // unmarked and with a non-null description.
        this(id, name, added, poster, rating, age, genres, country, director, year, time, ratingMPA, adult, false, "");
    }

    public AlterexShowDTO_Num3(Integer id, String name, Integer added, String poster, Double rating, String age,
            String genres, String country, String director, Integer year, Integer time, String ratingMPA,
            Integer adult, boolean isFavourite, String description) {
        // Values are stored as given with no null checks, so callers may leave any reference field
        // null.
        this.id = id;
        this.name = name;
        this.added = added;
        this.poster = poster;
        this.rating = rating;
        this.age = age;
        this.genres = genres;
        this.country = country;
        this.director = director;
        this.year = year;
        this.time = time;
        this.ratingMPA = ratingMPA;
        this.adult = adult;
        this.isFavourite = isFavourite;
        this.description = description;
    }

    // Copy of the show with only the favourite flag changed
    public static AlterexShowDTO_Num3 withFavourite(AlterexShowDTO_Num3 show, boolean isFavourite) {
        // Argument order must match the full constructor exactly; several neighbours share a type
        // (year, time and adult are all Integer, and most text fields are String), so a swapped
        // pair would still compile.
        return new AlterexShowDTO_Num3(show.id, show.name, show.added, show.poster, show.rating, show.age,
                show.genres, show.country, show.director, show.year, show.time, show.ratingMPA, show.adult,
                isFavourite, show.description);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlterexShowDTO_Num3)) {
            return false;
        }
        AlterexShowDTO_Num3 o = (AlterexShowDTO_Num3) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a field
        // absent on both sides does not break a match.
        if (!Intrinsics.areEqual(this.id, o.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, o.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.added, o.added)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.poster, o.poster)) {
            return false;
        }
        // rating is a Double, so Double.equals applies: 0.0 and -0.0 differ while two NaN values
        // match.
        if (!Intrinsics.areEqual(this.rating, o.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.age, o.age)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genres, o.genres)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.country, o.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.director, o.director)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, o.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, o.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ratingMPA, o.ratingMPA)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adult, o.adult)) {
            return false;
        }
        // The favourite flag counts, so withFavourite(show, true) is not equal to the same show
        // marked false.
        if (this.isFavourite != o.isFavourite) {
            return false;
        }
        return Intrinsics.areEqual(this.description, o.description);
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash, with null counted as 0, and multiplies by 31; the last
        // field is added without multiplying. With isFavourite true and every other field null,
        // the running value stays 0 until the flag step gives (0 + 1) * 31 = 31, and the result is
        // 31.
        int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.added == null ? 0 : this.added.hashCode())) * 31;
        result = (result + (this.poster == null ? 0 : this.poster.hashCode())) * 31;
        result = (result + (this.rating == null ? 0 : this.rating.hashCode())) * 31;
        result = (result + (this.age == null ? 0 : this.age.hashCode())) * 31;
        result = (result + (this.genres == null ? 0 : this.genres.hashCode())) * 31;
        result = (result + (this.country == null ? 0 : this.country.hashCode())) * 31;
        result = (result + (this.director == null ? 0 : this.director.hashCode())) * 31;
        result = (result + (this.year == null ? 0 : this.year.hashCode())) * 31;
        result = (result + (this.time == null ? 0 : this.time.hashCode())) * 31;
        result = (result + (this.ratingMPA == null ? 0 : this.ratingMPA.hashCode())) * 31;
        result = (result + (this.adult == null ? 0 : this.adult.hashCode())) * 31;
        result = (result + (this.isFavourite ? 1 : 0)) * 31;
        return result + (this.description == null ? 0 : this.description.hashCode());
    }

    @Override
    public String toString() {
        // The builder is passed to DiagnosticsLogger.finishBuilder together with the description
        // and the closing parenthesis, and whatever that call returns is the text; the description
        // is the last field shown.
        return DiagnosticsLogger.finishBuilder(new StringBuilder("AlterexShowDTO_Num3(id=").append(this.id)
                .append(", name=").append(this.name).append(", added=").append(this.added)
                .append(", poster=").append(this.poster).append(", rating=").append(this.rating)
                .append(", age=").append(this.age).append(", genres=").append(this.genres)
                .append(", country=").append(this.country).append(", director=").append(this.director)
                .append(", year=").append(this.year).append(", time=").append(this.time)
                .append(", ratingMPA=").append(this.ratingMPA).append(", adult=").append(this.adult)
                .append(", isFavourite=").append(this.isFavourite).append(", description="), this.description, ")");
    }
}
