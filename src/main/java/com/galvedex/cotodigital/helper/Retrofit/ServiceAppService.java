package com.galvedex.cotodigital.helper.Retrofit;

import com.galvedex.cotodigital.model.chat.Response;
import com.galvedex.cotodigital.model.chat.request.ChatGetCasesRequest;
import com.galvedex.cotodigital.model.chat.request.ChatGetMessagesRequest;
import com.galvedex.cotodigital.model.chat.request.ChatSendMessageRequest;
import com.galvedex.cotodigital.model.chat.request.ChatSubscribeDataRequest;
import com.galvedex.cotodigital.model.chat.response.ChatGetMessagesResponse;
import com.galvedex.cotodigital.model.chat.response.ChatSubscribeUserResponse;
import com.galvedex.cotodigital.model.tracking_map.DtoTrackingMap;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths are relative to the base URL of the Retrofit instance that creates this. Each subscription
 * sends the request again.
 */
public interface ServiceAppService {

    @POST("chat/subscribeUser")
    Observable<ChatSubscribeUserResponse> chatSubscribeUser(@Body ChatSubscribeDataRequest chatSubscribeDataRequest);

    @POST("chat/getCases")
    Observable<ChatGetMessagesResponse> chatGetCases(@Body ChatGetCasesRequest chatGetCasesRequest);

    @POST("chat/getMessages")
    Observable<ChatGetMessagesResponse> chatGetMessages(@Body ChatGetMessagesRequest chatGetMessagesRequest);

    /**
     * Only the base "Error" flag is parsed from this reply.
     */
    @POST("chat/sendMessage")
    Observable<Response> chatSendMessage(@Body ChatSendMessageRequest chatSendMessageRequest);

    /**
     * trackingSharedId goes URL-encoded in the query string; Retrofit omits a null value.
     */
    @GET("tracking/sharedOnline")
    Observable<DtoTrackingMap> trackingSharedOnline(@Query("trackingSharedId") String trackingSharedId);
}
