package nl.nowmedia.service;

import com.ee.nowmedia.core.dto.ad.AdDTO;

import java.util.List;

import nl.nowmedia.dto.ArticleDTO;
import nl.nowmedia.dto.CategoryDataDtoWithSubcat;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The feed backend's endpoints.
 */
public interface APIService {

    @GET("categories")
    Call<List<CategoryDataDtoWithSubcat>> getCategories(@Query("store") String storeId, @Query("type") String type);

    /**
     * A feed or search URL as CoreApiConstants builds it.
     */
    @GET
    Call<List<ArticleDTO>> getFeed(@Url String url);

    @GET
    Call<List<AdDTO>> getAds(@Url String url);
}
