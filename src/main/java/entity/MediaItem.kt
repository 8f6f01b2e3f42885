package entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the Room table movies: a show the user marked as favourite or started watching.
 */
@Entity(tableName = "movies")
data class MediaItem(
    @PrimaryKey @JvmField val id: String,
    @JvmField val quality: String?,
    @JvmField val title: String?,
    @JvmField val dateAdded: Int?,
    @JvmField val poster: String?,
    @JvmField val rating: String?,
    @JvmField val age: String?,
    @JvmField val genres: String?,
    @JvmField val director: String?,
    @JvmField val country: String?,
    @JvmField val ratingMPA: String?,
    @JvmField val year: String,
    @JvmField val time: String,
    @JvmField val isFavourite: Boolean,
    @JvmField val adult: Int?,
    @Embedded(prefix = "memorize_") @JvmField val memorize: MemorizeProgress?
)
