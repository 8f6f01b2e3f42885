/*
 * Fetches the details of one VOD item by id from the repository, cast to AlterexRepositoryImpl,
 * and hands the response to onResult.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import com.ixvoro.iptv.framework.data.repository.alterex.AlterexRepositoryImpl
import com.ixvoro.iptv.framework.domain.model.dto.alterex.GetAlterexShowDetailsResponse

internal suspend fun AlterexShowSelectViewModel.getMovieLinkDetails2(
    movieId : String,
    onResult : (GetAlterexShowDetailsResponse) -> Unit
){
    (messageRepository as AlterexRepositoryImpl).getVodItemDetails(movieId).let(onResult)
}
