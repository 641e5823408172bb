package org.beltavio.wanmenuni.utilities;

import org.beltavio.wanmenuni.models.BannerResponse;
import org.beltavio.wanmenuni.models.CourseRecommendationResponse;
import org.beltavio.wanmenuni.models.CourseResponse;
import org.beltavio.wanmenuni.models.EditUserBirthdayRequest;
import org.beltavio.wanmenuni.models.EditUserGenderRequest;
import org.beltavio.wanmenuni.models.EditUserNameRequest;
import org.beltavio.wanmenuni.models.GenreResponse;
import org.beltavio.wanmenuni.models.LikePartRequest;
import org.beltavio.wanmenuni.models.LikePartResponse;
import org.beltavio.wanmenuni.models.MajorResponse;
import org.beltavio.wanmenuni.models.PartLikesResponse;
import org.beltavio.wanmenuni.models.PullMessageResponse;
import org.beltavio.wanmenuni.models.QuizResponse;
import org.beltavio.wanmenuni.models.QuizSubmissionRequest;
import org.beltavio.wanmenuni.models.QuizSubmissionResponse;
import org.beltavio.wanmenuni.models.RemoteVideo;
import org.beltavio.wanmenuni.models.ResendVerificationRequest;
import org.beltavio.wanmenuni.models.SendMessageRequest;
import org.beltavio.wanmenuni.models.SendVerificationRequest;
import org.beltavio.wanmenuni.models.SendVerificationResponse;
import org.beltavio.wanmenuni.models.SingleCourseResponse;
import org.beltavio.wanmenuni.models.SmsVerificationRequest;
import org.beltavio.wanmenuni.models.ThirdPartyLoginRequest;
import org.beltavio.wanmenuni.models.Topic;
import org.beltavio.wanmenuni.models.TopicResponse;
import org.beltavio.wanmenuni.models.UserCourseDeleteRequest;
import org.beltavio.wanmenuni.models.UserCourseRequest;
import org.beltavio.wanmenuni.models.UserCourseResponse;
import org.beltavio.wanmenuni.models.UserEmail;
import org.beltavio.wanmenuni.models.UserLoginRequest;
import org.beltavio.wanmenuni.models.UserResponse;
import org.beltavio.wanmenuni.models.UserSignupRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * The Retrofit request interface used for querying the backend server.
 */
public interface BeltavioService {

    /**
     * Get the list of major genres provided by system.
     * @param cb The call back to handle the result.
     */
    @GET("/genres.json")
    void getGenres(Callback<GenreResponse> cb);

    /**
     * Get the list of majors provided by the system.
     * @param parent_id The id of the parent genre.
     * @param cb The call back to handle the result.
     */
    @GET("/genres/{genre_id}/majors.json")
    void getMajors(@Path("genre_id") int parent_id, Callback<MajorResponse> cb);

    /**
     * Get a list of courses under specific genre and major.
     * @param genre_id The id of the genre of the major.
     * @param major_id The id of the major.
     * @param callback The callback to handle the download.
     */
    @GET("/genres/{genre_id}/majors/{major_id}/courses.json")
    void getCourses(@Path("genre_id") int genre_id, @Path("major_id") int major_id, Callback<CourseResponse> callback);

    /**
     * Ger a list of recommended courses.
     * @param callback The callback to handle the response.
     */
    @GET("/courses/home.json")
    void getCourseRecommendation(Callback<CourseRecommendationResponse> callback);

    /**
     * Get a list of topics subscribed by this course.
     * @param genre_id The genre id
     * @param major_id major id
     * @param course_id The course id.
     * @param callback The callback to handle the result.
     */
    @GET("/genres/{genre_id}/majors/{major_id}/courses/{course_id}/topics.json")
    void getTopics(@Path("genre_id") int genre_id,
                   @Path("major_id") int major_id,
                   @Path("course_id") int course_id,
                   Callback<TopicResponse> callback);

    /**
     * Get a list of topics subscribed by this course, addressed by the course id only and sent with authentication.
     * @param tokenSignature The access token's signature.
     * @param course_id The course id.
     * @param callback The callback to handle the result.
     */
    @GET("/courses/{course_id}/topics.json")
    void getTopicsSimple(@Header("Authorization") String tokenSignature, @Path("course_id") int course_id,
                         Callback<TopicResponse> callback);
	
	/**
	 * Get a single topic.
	 * @param topic_id The topic id.
	 * @param callback The callback to receive information. 
	 */
	@GET("/topics/{topic_id}.json")
	void getSingleTopic(@Path("topic_id") int topic_id, Callback<Topic> callback);

    /**
     * Get the video url for the specific part of video.
     * @param vid The video id.
     * @return The expected RemoteVideo object.
     */
    @GET("/miscs/video_url.json")
    RemoteVideo getVideoUrl(@Query("vid") String vid);

    /**
     * Get the basic information of a single course.
     * @param course_id The id of the course to download.
     */
    @GET("/courses/{course_id}.json")
    void getSingleCourse(@Path("course_id") int course_id, Callback<SingleCourseResponse> callback);

    /**
     * Try to get the access token based on the user's parameters.
     * @param credential The user login credentials.
     * @param cb The callback to handle server reponse.
     */
    @POST("/users/signin.json")
    void login(@Body UserLoginRequest credential, Callback<UserResponse> cb);

    /**
     * Posts to the same signin endpoint as login. Only the body type, ThirdPartyLoginRequest
     * instead of UserLoginRequest, tells the two apart. Both return a UserResponse. As with every
     * void method here, Retrofit runs the call asynchronously and delivers the callback on the
     * Android main thread. getVideoUrl is the exception: it returns its result directly, blocks
     * the caller, and must be called off the main thread.
     */
    @POST("/users/signin.json")
    void thirdPartyLogin(@Body ThirdPartyLoginRequest credential, Callback<UserResponse> cb);

    /**
     * Validate the current access token and return the user on success.
     * @param tokenSignature The access token signature.
     * @param cb The callback to handle its response.
     */
    @GET("/users/me.json")
    void validateToken(@Header("Authorization") String tokenSignature, Callback<UserResponse> cb);

    /**
     * Register a new user into the system.
     * @param credential The registration information.
     * @param cb The call back.
     */
    @POST("/users.json")
    void registerUser(@Body UserSignupRequest credential, Callback<UserResponse> cb);

    /**
     * Update the user's history with last watching record.
     * @param tokenSignature The signature of the access token.
     * @param part_id The part id of the user watching.
     * @param cb The callback to handle its response.
     */
    @PUT("/user_histories/{part_id}.json")
    void updateUserHistory(@Header("Authorization") String tokenSignature, @Path("part_id") int part_id,
                           Callback<Object> cb);

    /**
     * Request to reset user's password.
     * @param email The email to request for resetting password into.
     * @param cb The callback to handle its response.
     */
    @POST("/users/reset_password.json")
    void requestResetPassword(@Body UserEmail email, Callback<Object> cb);

    /**
     * Get the user's current course list
     * @param tokenSignature The access token signature.
     * @param cb The callback to handle its response.
     */
    @GET("/user_courses.json")
    void getUserCourses(@Header("Authorization") String tokenSignature, Callback<UserCourseResponse> cb);

    /**
     * Public the user select course.
     * @param tokenSignature The access token signature.
     * @param courseRequest The course id to give out.
     * @param cb The callback to handle its response.
     */
    @POST("/user_courses.json")
    void likeCourse(@Header("Authorization") String tokenSignature, @Body UserCourseRequest courseRequest, Callback<Object> cb);

    /**
     * Remove the user's selected course.
     * @param tokenSignature The access token signature.
     * @param userCourseID The id of the user course record.
     * @param courseDeleteRequest The delete request body.
     * @param cb The callback to handle its response.
     */
    @PUT("/user_courses/{usercourse_id}.json")
    void unlikeCourse(@Header("Authorization") String tokenSignature, @Path("usercourse_id") int userCourseID,
                      @Body UserCourseDeleteRequest courseDeleteRequest, Callback<Object> cb);

    /**
     * Like a part.
     * @param tokenSignature The access token signature.
     * @param courseRequest The like request.
     * @param cb The callback to handle its response.
     */
    @POST("/part_likes.json")
    void likePart(@Header("Authorization") String tokenSignature, @Body LikePartRequest courseRequest, Callback<LikePartResponse> cb);

    /**
     * Delete an user's like.
     * @param tokenSignature The token signature.
     * @param userLikeID The like id taken when the user first created his like. This is not the same thing as the user id.
     * @param cb The callback to handle its response.
     */
    @DELETE("/part_likes/{user_like_id}.json")
    void unlikePart(@Header("Authorization") String tokenSignature, @Path("user_like_id") int userLikeID, Callback<Object> cb);

    /**
     * Get a list of PartLikes.
     * @param tokenSignature The access token signature.
     * @param topic_id The id sent as the part_id query parameter.
     * @param cb The callback to handle its response.
     */
    @GET("/part_likes.json")
    void getPartLikes(@Header("Authorization") String tokenSignature, @Query("part_id") int topic_id,
                      Callback<PartLikesResponse> cb);

    /**
     * Get a list of available app banners from backend system.
     * @param cb The callback to handle the response.
     */
    @GET("/app_banners.json")
    void getAppBanners(Callback<BannerResponse> cb);

    /**
     * Get a quiz.
     * @param quiz_id The quiz id.
     * @param cb The callback to handle its response.
     */
    @GET("/quizzes/{quiz_id}.json")
    void getQuiz(@Path("quiz_id") int quiz_id, Callback<QuizResponse> cb);

    /**
     * Submit an answer for this quiz.
     * @param tokenSignature The access token signature.
     * @param submissionRequest The submission.
     * @param cb The callback to handle its response.
     */
    @POST("/quiz_submissions.json")
    void submitQuiz(@Header("Authorization") String tokenSignature,
                    @Body QuizSubmissionRequest submissionRequest,
                    Callback<QuizSubmissionResponse> cb);

    /**
     * Make an avatar upload call for direct uploading purpose.
     * @param user_id The user id to update.
     * @param tokenSignature The signature for the request Authorization header.
     * @param imageFile The image file
     * @param cb The call back to handle its event.
     */
    @Multipart
    @PUT("/users/{user_id}.json")
    void uploadAvatar(@Path("user_id") int user_id, @Header("Authorization") String tokenSignature,
                      @Part("user[logo]") TypedFile imageFile, Callback<UserResponse> cb);

    /**
     * Make an avatar upload call.
     * @param tokenSignature The signature for the request Authorization header.
     * @param imageFile The image file to put.
     * @param cb The callback to be called when this file is uploaded.
     */
    @Multipart
    @POST("/user/update_image")
    void uploadAvatar(@Header("Authorization") String tokenSignature,
                      @Part("user[logo]") TypedFile imageFile, Callback<Object> cb);

    /**
     * Mark the user's messages as read.
     * @param tokenSignature The access token signature.
     * @param cb The callback to handle its response.
     */
    @POST("/messages/read_messages.json")
    void setMessagesRead(@Header("Authorization") String tokenSignature, Callback<Object> cb);

    /**
     * Gets a list of messages.
     * @param tokenSignature The access token signature.
     * @param cb The callback to handle its response.
     */
    @GET("/messages.json")
    void getMessages(@Header("Authorization") String tokenSignature, Callback<PullMessageResponse> cb);

    /**
     * User edits own name.
     * @param tokenSignature The access token signature.
     * @param editUserNameRequest The edit request.
     * @param user_id The user id.
     * @param cb The callback to handle its response.
     */
    @PUT("/users/{user_id}.json")
    void editUserName(@Header("Authorization") String tokenSignature,
                      @Body EditUserNameRequest editUserNameRequest,
                      @Path("user_id") int user_id,
                      Callback<Object> cb);

    /**
     * Uses the same PUT users/{user_id} endpoint as editUserName and the multipart uploadAvatar.
     * Only the body differs, so the server decides which field changes from the body's content.
     * Retrofit binds parameters by annotation, so the body may come before the path id. With
     * Callback<Object>, the response is parsed into generic Gson types rather than a model.
     */
    @PUT("/users/{user_id}.json")
    void editUserGender(@Header("Authorization") String tokenSignature,
                        @Body EditUserGenderRequest editUserGenderRequest,
                        @Path("user_id") int user_id,
                        Callback<Object> cb);

    /**
     * Same endpoint again, this time carrying only the birthday body, so each profile field is
     * saved in its own request.
     */
    @PUT("/users/{user_id}.json")
    void editUserBirthday(@Header("Authorization") String tokenSignature,
                          @Body EditUserBirthdayRequest editUserBirthdayRequest,
                          @Path("user_id") int user_id,
                          Callback<Object> cb);

    /**
     * User reply message to some message.
     * @param tokenSignature The access token signature.
     * @param sendMessageRequest The reply.
     * @param cb The callback to handle its response.
     */
    @POST("/messages/reply_message.json")
    void replyMessage(@Header("Authorization") String tokenSignature,
                      @Body SendMessageRequest sendMessageRequest,
                      Callback<Object> cb);

    /**
     * Asks the server to send an SMS code. This is the only one of the three SMS calls with a
     * typed response, SendVerificationResponse.
     */
    @POST("/users/send_sms.json")
    void sendVerificationCode(@Body SendVerificationRequest sendVerificationRequest
            , Callback<SendVerificationResponse>cb);

    /**
     * Confirms the code from sendVerificationCode. The result comes back untyped, as an Object.
     */
    @POST("/users/confirm_sms.json")
    void verifyPhone(@Body SmsVerificationRequest smsVerificationRequest
            , Callback<Object> cb);

    /**
     * Resending uses a different path, send_sms_code instead of send_sms, and its own request
     * type, so it is not a repeat of sendVerificationCode.
     */
    @POST("/users/send_sms_code.json")
    void resendVerificationCode(@Body ResendVerificationRequest resendVerificationRequest
            , Callback<Object> cb);
}
