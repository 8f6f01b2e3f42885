/*
 * Defines one suspending Retrofit call for the movie start listing. The token is substituted into
 * the path segment start_movie/token={token}, and each filter or paging argument left null is
 * dropped from the query string.
 */
package api;

import kotlin.coroutines.Continuation;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StartMovieApi {
    @GET("start_movie/token={token}")
    Object getStartMovies(
            @Path("token") String token,
            @Query("category") String category,
            @Query("year") Integer year,
            @Query("rating_min") Double ratingMin,
            @Query("for_kids") Integer forKids,
            @Query("search") String search,
            @Query("limit") Integer limit,
            @Query("page") Integer page,
            Continuation<? super StartMovieResponse> continuation
    );
}
