/*
 * Declares the Retrofit endpoints for login, video-on-demand browsing, user info and the programme
 * guide. Each is a suspending call: the trailing Continuation makes the method a coroutine that
 * resumes with the parsed response. Four methods hit vod/index.php and are told apart by their
 * query arguments, the EPG call goes to info.php, and two methods take a full @Url. Retrofit
 * leaves out any @Query argument passed as null, so callers pass null for filters they do not use.
 */
package api;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgResponse;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodItemResponse;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodPlayUrlResponse;
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodResponse;
import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.UserInfoResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IptvApi {
    /**
     * Username and password become separate path segments, so Retrofit percent-encodes them. The
     * raw ResponseBody is returned for the caller to parse.
     */
    @GET("js/user/{username}/pass/{password}")
    Object loginUser(
            @Path("username") String username,
            @Path("password") String password,
            Continuation<? super ResponseBody> continuation
    );

    /**
     * A null argument drops that parameter from the query string, so a call with only page set
     * sends just page.
     */
    @GET("vod/index.php")
    Object searchVod(
            @Query("type") String type,
            @Query("is_series") Integer isSeries,
            @Query("genre_id") String genreId,
            @Query("genre_ids") String genreIds,
            @Query("year") Integer year,
            @Query("q") String query,
            @Query("sort") String sort,
            @Query("page") Integer page,
            @Query("per_page") Integer perPage,
            @Query("include") String include,
            @Query("include_facets") Integer includeFacets,
            Continuation<? super VodResponse> continuation
    );

    @GET("vod/index.php")
    Object getVodByAction(
            @Query("action") String action,
            Continuation<? super VodResponse> continuation
    );

    /**
     * The caller supplies the whole address, so the base URL is not applied to this call.
     */
    @GET
    Object getUserInfo(
            @Url String url,
            Continuation<? super UserInfoResponse> continuation
    );

    @GET("vod/index.php")
    Object getVodItem(
            @Query("action") String action,
            @Query("id") String id,
            @Query("include") String include,
            Continuation<? super VodItemResponse> continuation
    );

    @GET("vod/index.php")
    Object getVodPlayUrl(
            @Query("action") String action,
            @Query("id") String id,
            @Query("episode") Integer episode,
            Continuation<? super VodPlayUrlResponse> continuation
    );

    @GET("info.php")
    Object getEpg(
            @Query("channel_id") String channelId,
            @Query("tz") String timezone,
            @Query("mode") String mode,
            @Query("day") String day,
            @Query("dates") String dates,
            @Query("from") String from,
            @Query("to") String to,
            @Query("limit") Integer limit,
            @Query("pretty") Boolean pretty,
            Continuation<? super NewEpgResponse> continuation
    );

    @GET
    Object fetchPlainResponse(
            @Url String url,
            Continuation<? super ResponseBody> continuation
    );
}
