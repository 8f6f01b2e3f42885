package menu

/**
 * One genre of a main-menu submenu; genreId 0 is the "Все" entry.
 */
data class GenreItem(
    val genreName: String,
    val genreId: Int
)
