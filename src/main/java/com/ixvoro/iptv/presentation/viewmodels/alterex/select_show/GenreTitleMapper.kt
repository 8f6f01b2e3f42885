package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO

/**
 * Маппер для извлечения названия жанра из GenreDTO
 * Использует поле title
 */
internal val GenreTitleMapper: (GenreDTO) -> String? = { genreResponse -> genreResponse.title }
