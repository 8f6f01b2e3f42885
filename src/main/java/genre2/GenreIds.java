/*
 * Keeps a two-way mapping between genre names and integer ids in two static maps: a fixed table
 * fills them, and getGenreId adds entries for strings it has not seen. Ids 17 appears twice in the
 * seed table, so the id-to-name map keeps the later name for it.
 */
package genre2;

import java.util.LinkedHashMap;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class GenreIds {

    public static final LinkedHashMap<String, Integer> genreIdsByName = new LinkedHashMap<>();

    public static final LinkedHashMap<Integer, String> genreNamesById = new LinkedHashMap<>();

    static {
        for (Pair<String, String> pair : java.util.Arrays.asList(
                new Pair<>("триллер", "16"),
                new Pair<>("комедия", "11"),
                new Pair<>("драма", "7"),
                new Pair<>("боевик", "5"),
                new Pair<>("фантастика", "17"),
                new Pair<>("наши мультики", "1"),
                new Pair<>("мультсериалы", "4"),
                new Pair<>("детектив", "8"),
                new Pair<>("фэнтези", "17"),
                new Pair<>("ужасы", "18"),
                new Pair<>("мелодрама", "12"),
                new Pair<>("военный", "6"),
                new Pair<>("исторический", "9")
        )) {
            // The id is parsed from its string form here, and both maps get the same pair, so each
            // seeded id also resolves back to a name.
            genreIdsByName.put(pair.getFirst(), Integer.valueOf(pair.getSecond()));
            genreNamesById.put(Integer.valueOf(pair.getSecond()), pair.getFirst());
        }
    }

    /**
     * Resolves in three steps: an existing entry wins; otherwise a positive integer string is used
     * as its own id ("42" gives 42); otherwise an id in 1..100000 is derived from the hash code.
     * The last two cases store the result in both maps, so repeat calls return the same id.
     */
    public static int getGenreId(String genreStringId) {
        Intrinsics.checkNotNullParameter(genreStringId, "genreStringId");
        Integer genreId = genreIdsByName.get(genreStringId);
        if (genreId != null) {
            return genreId;
        }
        Integer parsedId = StringsKt.toIntOrNull(genreStringId);
        if (parsedId != null && parsedId > 0) {
            genreIdsByName.put(genreStringId, parsedId);
            genreNamesById.put(parsedId, genreStringId);
            return parsedId;
        }
        // For a hash code of 123456: 123456 % 100000 = 23456, plus 1 gives 23457.
        int generatedId = (Math.abs(genreStringId.hashCode()) % 100000) + 1;
        genreIdsByName.put(genreStringId, generatedId);
        genreNamesById.put(generatedId, genreStringId);
        return generatedId;
    }
}
