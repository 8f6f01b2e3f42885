/*
 * Holds the text describing one movie as nine immutable string fields, with value-based equals,
 * hashCode and toString over all of them. Only year and duration are checked for null at
 * construction. The other seven may be null, and equals and hashCode handle them without throwing.
 * equals and hashCode read the same fields, so equal instances hash alike.
 */
package ui.model;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class MovieDescriptionUI {

    public final String rating;
    public final String ageTag;
    public final String ratingMPA;
    public final String genres;
    public final String country;
    public final String year;
    public final String duration;
    public final String authors;
    public final String description;

    /**
     * The null checks run before any field is assigned, so a null year or duration throws and no
     * object is created.
     */
    public MovieDescriptionUI(String rating, String ageTag, String ratingMPA, String genres, String country, String year, String duration, String authors, String description) {
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(duration, "duration");
        this.rating = rating;
        this.ageTag = ageTag;
        this.ratingMPA = ratingMPA;
        this.genres = genres;
        this.country = country;
        this.year = year;
        this.duration = duration;
        this.authors = authors;
        this.description = description;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean same;
        if (this == obj) {
            return true;
        }
        if (obj instanceof MovieDescriptionUI) {
            // Fields are compared in declaration order with null-safe Intrinsics.areEqual, and the
            // chain stops at the first mismatch.
            same = Intrinsics.areEqual(this.rating, ((MovieDescriptionUI) obj).rating) && Intrinsics.areEqual(this.ageTag, ((MovieDescriptionUI) obj).ageTag) && Intrinsics.areEqual(this.ratingMPA, ((MovieDescriptionUI) obj).ratingMPA) && Intrinsics.areEqual(this.genres, ((MovieDescriptionUI) obj).genres) && Intrinsics.areEqual(this.country, ((MovieDescriptionUI) obj).country) && Intrinsics.areEqual(this.year, ((MovieDescriptionUI) obj).year) && Intrinsics.areEqual(this.duration, ((MovieDescriptionUI) obj).duration) && Intrinsics.areEqual(this.authors, ((MovieDescriptionUI) obj).authors) && Intrinsics.areEqual(this.description, ((MovieDescriptionUI) obj).description);
        } else {
            same = false;
        }
        return same;
    }

    /**
     * Fields enter the chain from rating, innermost, out to description, which is added last with
     * no multiplier. These are the same fields that equals compares.
     */
    @Override
    public final int hashCode() {
        // Like equals, this treats a null rating or description null-safely, hashing it as 0.
        // Each step multiplies by 31 and folds in the next field.
        return (this.description == null ? 0 : this.description.hashCode()) + DiagnosticsLogger.combineHash(this.authors, DiagnosticsLogger.combineHash(this.duration, DiagnosticsLogger.combineHash(this.year, DiagnosticsLogger.combineHash(this.country, DiagnosticsLogger.combineHash(this.genres, DiagnosticsLogger.combineHash(this.ratingMPA, DiagnosticsLogger.combineHash(this.ageTag, (this.rating == null ? 0 : this.rating.hashCode()) * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    /**
     * Fields are appended in declaration order, and a null field before description shows as
     * "null". The description and the closing parenthesis are handed to DiagnosticsLogger.finish,
     * whose result is returned.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MovieDescriptionUI(rating=");
        sb.append(this.rating);
        sb.append(", ageTag=");
        sb.append(this.ageTag);
        sb.append(", ratingMPA=");
        sb.append(this.ratingMPA);
        sb.append(", genres=");
        sb.append(this.genres);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", year=");
        sb.append(this.year);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", authors=");
        sb.append(this.authors);
        sb.append(", description=");
        return DiagnosticsLogger.finish(sb, this.description, ")");
    }
}
