package api;

import ac.Continuation;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieResponse;

import wd.GET;
import wd.Path;
import wd.Query;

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
