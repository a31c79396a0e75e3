/*
 * Retrofit endpoint declarations, each path resolved against the base URL set in ApiFactory; every
 * method returns a Call that the caller runs with enqueue or execute. All endpoints except
 * ids-list are POSTs. Parameters marked @Body are turned into JSON by Gson, and the POSTs without
 * a parameter send an empty body.
 */
package com.welnotix.templates.api;

import com.welnotix.templates.PopularRequest;
import com.welnotix.templates.SettingsResponse;
import com.welnotix.templates.category.model.CategoryFilter;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.category.model.CategoryQuery;
import com.welnotix.templates.search.model.SearchRequest;
import com.welnotix.templates.search.model.SearchResponse;
import com.welnotix.templates.videodetails.model.RelatedVideoRequest;
import com.welnotix.templates.videodetails.model.ReportRequest;
import com.welnotix.templates.widget.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface VideoApi {

    @POST("category-lang")
    Call<CategoryFilter> categoryLanguage();

    @POST("video-upload")
    Call<BaseResponse> uploadVideo(@Body RequestBody body);

    /**
     * Path strings must match the server routes exactly as spelled here, including this one.
     */
    @POST("register-notificaton")
    Call<BaseResponse> registerNotification(@Body DeviceRegistration request);

    @POST("save-viewlike")
    Call<BaseResponse> saveViewLike(@Body SaveViewLikeRequest request);

    @POST("popular-video")
    Call<CategoryListResponse> popularVideos(@Body PopularRequest request);

    @POST("video-list")
    Call<CategoryListResponse> categoryVideos(@Body CategoryQuery request);

    @POST("search-video")
    Call<CategoryListResponse> searchVideos(@Body SearchRequest request);

    @POST("related-video")
    Call<CategoryListResponse> relatedVideos(@Body RelatedVideoRequest request);

    @POST("reports")
    Call<BaseResponse> reportVideo(@Body ReportRequest request);

    @POST("search-list")
    Call<SearchResponse> searchList();

    @POST("trending-video")
    Call<CategoryListResponse> trendingVideos();

    @GET("ids-list")
    Call<SettingsResponse> idsList();


}
