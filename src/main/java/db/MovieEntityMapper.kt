package db

import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1
import entity.MediaItem
import entity.MemorizeProgress

/**
 * Maps a show of the video library to its row in the movies table.
 */
fun toMovieEntity(
    show: AlterexShowDTO_Num1,
    memorizeProgress: MemorizeProgress? = null,
    isFavourite: Boolean = show.isFavorite
): MediaItem = MediaItem(
    show.id, show.quality, show.title, show.dateAdded, show.poster, show.rating, show.age, show.genres,
    show.director, show.country, show.ratingMPA, show.year, show.time, isFavourite, show.adult,
    memorizeProgress
)
