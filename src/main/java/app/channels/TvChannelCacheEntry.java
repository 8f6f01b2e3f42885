/*
 * Holds one cached TV channel record as an immutable value: id and ordering numbers, display text,
 * stream and archive links, genres as a JSON string, the adult and favorite ints, and the time it
 * was cached. equals and hashCode both cover all fifteen fields, so two entries are equal only
 * when every field matches, cachedAt included. The same channel data cached at two different
 * moments therefore counts as two different entries. toString renders every field for logs.
 */
package app.channels;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class TvChannelCacheEntry {
    /**
     * The archive timeshift bounds and the other reference fields except title may be null; equals
     * and hashCode both treat null as a value of its own rather than failing.
     */
    public final Long archiveMaxTimeshift;
    public final String archiveUrl;
    public final Long archiveMinTimeshift;
    public final long cachedAt;
    public final int channelId;
    public final int orderNumber;
    public final int number;
    public final String title;
    public final String description;
    public final String logo;
    public final String age;
    public final int adult;
    public final String url;
    public final String genresJson;
    public final int favorite;

    /**
     * Only title is checked for null, and a null title throws before any field is set; the
     * parameter id is stored as channelId.
     */
    public TvChannelCacheEntry(int id, int orderNumber, int number, String title, String description, String logo, String age, int adult, String url, String genresJson, Long archiveMinTimeshift, Long archiveMaxTimeshift, String archiveUrl, int favorite, long cachedAt) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.channelId = id;
        this.orderNumber = orderNumber;
        this.number = number;
        this.title = title;
        this.description = description;
        this.logo = logo;
        this.age = age;
        this.adult = adult;
        this.url = url;
        this.genresJson = genresJson;
        this.archiveMinTimeshift = archiveMinTimeshift;
        this.archiveMaxTimeshift = archiveMaxTimeshift;
        this.archiveUrl = archiveUrl;
        this.favorite = favorite;
        this.cachedAt = cachedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvChannelCacheEntry)) {
            return false;
        }
        // Primitive fields are compared with != and reference fields with Intrinsics.areEqual,
        // which treats two nulls as equal; the checks stop at the first mismatch.
        TvChannelCacheEntry otherObj = (TvChannelCacheEntry) obj;
        if (this.channelId != otherObj.channelId) {
            return false;
        }
        if (this.orderNumber != otherObj.orderNumber) {
            return false;
        }
        if (this.number != otherObj.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, otherObj.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, otherObj.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logo, otherObj.logo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.age, otherObj.age)) {
            return false;
        }
        if (this.adult != otherObj.adult) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, otherObj.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genresJson, otherObj.genresJson)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.archiveMinTimeshift, otherObj.archiveMinTimeshift)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.archiveMaxTimeshift, otherObj.archiveMaxTimeshift)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.archiveUrl, otherObj.archiveUrl)) {
            return false;
        }
        return this.favorite == otherObj.favorite ? this.cachedAt == otherObj.cachedAt : false;
    }

    @Override
    public final int hashCode() {
        // The hash folds in each field in the same order as equals, passing 31 as the multiplier.
        // The inline steps add a field's hash, or 0 for null, then multiply by 31, so with result
        // 2 and a null description the step gives (2 + 0) * 31 = 62.
        int result = Integer.hashCode(this.channelId) * 31;
        result = DiagnosticsLogger.combineInt(this.orderNumber, result, 31);
        result = DiagnosticsLogger.combineInt(this.number, result, 31);
        result = DiagnosticsLogger.combineString(this.title, result, 31);
        result = (result + (this.description == null ? 0 : this.description.hashCode())) * 31;
        result = (result + (this.logo == null ? 0 : this.logo.hashCode())) * 31;
        result = (result + (this.age == null ? 0 : this.age.hashCode())) * 31;
        result = DiagnosticsLogger.combineInt(this.adult, result, 31);
        result = (result + (this.url == null ? 0 : this.url.hashCode())) * 31;
        result = (result + (this.genresJson == null ? 0 : this.genresJson.hashCode())) * 31;
        result = (result + (this.archiveMinTimeshift == null ? 0 : this.archiveMinTimeshift.hashCode())) * 31;
        result = (result + (this.archiveMaxTimeshift == null ? 0 : this.archiveMaxTimeshift.hashCode())) * 31;
        result = (result + (this.archiveUrl != null ? this.archiveUrl.hashCode() : 0)) * 31;
        result = DiagnosticsLogger.combineInt(this.favorite, result, 31);
        // cachedAt is added last without a further multiply, so an entry cached at time 5 adds
        // Long.hashCode(5) = 5 to the running result.
        return Long.hashCode(this.cachedAt) + result;
    }

    @Override
    public final String toString() {
        // The text reports channelId under the key id, and cachedAt is passed last, with the
        // closing parenthesis, to the DiagnosticsLogger helper.
        StringBuilder sb = new StringBuilder("TvChannelCacheEntity(id=");
        sb.append(this.channelId);
        sb.append(", orderNumber=");
        sb.append(this.orderNumber);
        sb.append(", number=");
        sb.append(this.number);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", logo=");
        sb.append(this.logo);
        sb.append(", age=");
        sb.append(this.age);
        sb.append(", adult=");
        sb.append(this.adult);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", genresJson=");
        sb.append(this.genresJson);
        sb.append(", archiveMinTimeshift=");
        sb.append(this.archiveMinTimeshift);
        sb.append(", archiveMaxTimeshift=");
        sb.append(this.archiveMaxTimeshift);
        sb.append(", archiveUrl=");
        sb.append(this.archiveUrl);
        sb.append(", favorite=");
        sb.append(this.favorite);
        sb.append(", cachedAt=");
        return DiagnosticsLogger.finishToString(sb, this.cachedAt, ")");
    }
}
