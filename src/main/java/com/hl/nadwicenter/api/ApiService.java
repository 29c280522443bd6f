/*
 * Retrofit interface declaring three form-encoded POST calls. Each one sends its map as
 * URL-encoded form fields to a relative PHP endpoint and returns a Call that yields a Response.
 */
package com.hl.nadwicenter.api;

import com.belteza.networks.models.Response;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

   @FormUrlEncoded
   @POST("feedback.php")
   Call<Response> sendFeedback(@FieldMap Map<String, String> map);

   @FormUrlEncoded
   @POST("registration.php")
   Call<Response> registerUser(@FieldMap Map<String, String> data);

   @FormUrlEncoded
   @POST("ask_us.php")
   Call<Response> askUs(@FieldMap Map<String, String> data);
}
