/*
 * Wraps OAuth endpoints under basePath as calls on the ApiInvoker from ApiInvoker.getInstance():
 * password change and reset, reset info and validation, token login and logout. Each of these
 * except loginUser has two overloads. One blocks on invokeAPI, does not use any reply and reports
 * failure by throwing. The other passes the raw response string to a listener. Each method builds
 * its own query list, header map and body, then sends them with a content type and auth scheme
 * names. basePath is read when each call is made, so setBasePath affects only calls made after it.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiException;
import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.ChangeUserPasswordRequest;
import cat.bsmsa.onaparcarminuts.api.model.OAuthDetails;
import cat.bsmsa.onaparcarminuts.api.model.ResetUserPasswordRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class OauthApi {
	/**
	 * Default root passed to invokeAPI, together with each method's relative path such as
	 * /oauth/token.
	 */
	String basePath = "https://maas.backend.example/api";
	/**
	 * The invoker all methods of this class send through; getInvoker exposes it so callers can
	 * configure it directly.
	 */
	ApiInvoker apiInvoker = ApiInvoker.getInstance();

	public void addHeader(String key, String value) {
		// The header is stored on the invoker rather than on this object; the per-call headers
		// each method builds are passed to invokeAPI separately.
		getInvoker().addDefaultHeader(key, value);
	}

	public ApiInvoker getInvoker() {

		return apiInvoker;
	}

	public void setBasePath(String basePath) {
		// The value is stored as given, without checks, and used by the next call that reads
		// basePath.
		this.basePath = basePath;
	}

	public String getBasePath() {
		return basePath;
	}

	/**
	 * @param authorization  (required)
	 * @param body  (required)
	 */
	public void changePassword (String authorization, ChangeUserPasswordRequest body) throws TimeoutException, ExecutionException, InterruptedException, ApiException


	{

		//verify the required parameter 'authorization' is set

		if (authorization == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling changePassword", new ApiException(400, "Missing the required parameter 'authorization' when calling changePassword"));

		}

		//verify the required parameter 'body' is set

		if (body == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'body' when calling changePassword", new ApiException(400, "Missing the required parameter 'body' when calling changePassword"));

		}


		String path = "/oauth/password";

		ArrayList<Pair> queryParams = new ArrayList<Pair>();

		Map<String, String> headerParams = new HashMap<String, String>();

		HashMap<String, String> contentTypes = new HashMap<String, String>();


		// The authorization argument becomes the Authorization header after parameterToString; no
		// scheme prefix is added here.
		headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

		String contentType = "application/json";


		//multipart formatting 

		MultipartEntityBuilder meb = null;

		// contentType is fixed to application/json, so the multipart branch below is skipped and
		// invokeAPI receives the request model object itself as body.
		Object postBody = body;

		if (contentType.startsWith("multipart/form-data")) {

			meb = MultipartEntityBuilder.create();

			postBody = meb.build();

		}


		// Names the auth scheme invokeAPI is asked to apply, in addition to the explicit
		// Authorization header set above.
		String[] authNames = new String[] { "MaaS Token" };

		try {
			// This blocking overload does not use any reply from invokeAPI; success means
			// returning without an exception.
			apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, contentTypes, contentType, authNames);

		}
		catch (ApiException ex) {

			// ApiException, InterruptedException and TimeoutException pass through unchanged; only
			// ExecutionException is reshaped below.
			throw ex;
		} catch (InterruptedException e) {
			throw e;
		} catch (ExecutionException e) {
			// When the cause is a Volley error that carries an HTTP response, its status code
			// becomes an ApiException, e.g. a 401 reply surfaces as ApiException(401, message);
			// without a response the original ExecutionException is rethrown.
			if (e.getCause() instanceof VolleyError) {
				VolleyError ve = (VolleyError) e.getCause();
				if (ve.networkResponse == null) {
					throw e;
				}
				else throw new ApiException(ve.networkResponse.statusCode, ve.getMessage());
			}
			// Causes other than VolleyError are rethrown as they are.
			throw e;
		} catch (TimeoutException e) {
			throw e;
		}

	}

	/**
	 * @param authorization  (required)
	 * @param body  (required)
	 * @param responseListener receives the raw response
	 * @param errorListener receives request errors
	 */
	public void changePassword(final String authorization, final ChangeUserPasswordRequest body,
			final Response.Listener<String> responseListener, final Response.ErrorListener errorListener)
	{

		//verify the required parameter 'authorization' is set

		if (authorization == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling changePassword", new ApiException(400, "Missing the required parameter 'authorization' when calling changePassword"));

		}

		//verify the required parameter 'body' is set

		if (body == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'body' when calling changePassword", new ApiException(400, "Missing the required parameter 'body' when calling changePassword"));

		}


		final String format = "json";
		String path = "/oauth/password";
		// "/oauth/password" holds no {format} token, so replaceAll returns the path unchanged.
		path = path.replaceAll("\\{format\\}", format);

		ArrayList<Pair> queryParams = new ArrayList<Pair>();
		Map<String, String> headerParams = new HashMap<String, String>();
		HashMap<String, String> contentTypes = new HashMap<String, String>();


		// Both changePassword overloads build the same path, header, body and auth names; they
		// differ only in how the outcome is delivered.
		headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

		String contentType = "application/json";


		//multipart formatting 

		MultipartEntityBuilder meb = null;

		Object postBody = body;

		if (contentType.startsWith("multipart/form-data")) {

			meb = MultipartEntityBuilder.create();

			postBody = meb.build();

		}


		String[] authNames = new String[] { "MaaS Token" };

		try {
			// The callbacks only forward: the raw response string goes to responseListener without
			// deserialization, and Volley errors go to errorListener unchanged.
			apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, contentTypes, contentType, authNames,new Response.Listener<String>() {
				@Override public void onResponse(String localVarResponse) {
					responseListener.onResponse(localVarResponse); } },new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							errorListener.onErrorResponse(error); 

						}
						});
		} catch (ApiException ex) {
			// An ApiException thrown while invokeAPI sets up the request would otherwise reach no
			// callback, so it is wrapped and delivered through errorListener; this overload
			// declares no checked exceptions.
			errorListener.onErrorResponse(new VolleyError(ex));
		}
	}

	/**
	 * @param authorization  (required)
	 * @param body  (required)
	 */
	public void resetPassword (String authorization, ResetUserPasswordRequest body) throws TimeoutException, ExecutionException, InterruptedException, ApiException


	{

		//verify the required parameter 'authorization' is set

		if (authorization == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling resetPassword", new ApiException(400, "Missing the required parameter 'authorization' when calling resetPassword"));

		}

		//verify the required parameter 'body' is set

		if (body == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'body' when calling resetPassword", new ApiException(400, "Missing the required parameter 'body' when calling resetPassword"));

		}


		// Same relative path as resetPasswordInfo, but sent as a POST with a JSON
		// ResetUserPasswordRequest body and an Authorization header, where resetPasswordInfo sends
		// a GET with query parameters and no header.
		String path = "/oauth/resetPwd";

		ArrayList<Pair> queryParams = new ArrayList<Pair>();

		Map<String, String> headerParams = new HashMap<String, String>();

		HashMap<String, String> contentTypes = new HashMap<String, String>();


		headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

		String contentType = "application/json";


		//multipart formatting 

		MultipartEntityBuilder meb = null;

		Object postBody = body;

		if (contentType.startsWith("multipart/form-data")) {

			meb = MultipartEntityBuilder.create();

			// Only reached for a multipart content type; with JSON, postBody stays the
			// ResetUserPasswordRequest passed in.
			postBody = meb.build();

		}


		// The call asks for the same named auth scheme as changePassword and logout.
		String[] authNames = new String[] { "MaaS Token" };

		try {
			apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, contentTypes, contentType, authNames);

		}
		catch (ApiException ex) {

			throw ex;
		} catch (InterruptedException e) {
			throw e;
		} catch (ExecutionException e) {
			if (e.getCause() instanceof VolleyError) {
				VolleyError ve = (VolleyError) e.getCause();
				// A null networkResponse means Volley received no HTTP reply, so there is no
				// status code to put into an ApiException.
				if (ve.networkResponse == null) {
					throw e;
				}
				else throw new ApiException(ve.networkResponse.statusCode, ve.getMessage());
			}
			throw e;
		} catch (TimeoutException e) {
			throw e;
		}

	}

	/**
	 * @param authorization  (required)
	 * @param body  (required)
	 * @param responseListener receives the raw response
	 * @param errorListener receives request errors
	 */
	public void resetPassword(final String authorization, final ResetUserPasswordRequest body,
			final Response.Listener<String> responseListener, final Response.ErrorListener errorListener)
	{

		//verify the required parameter 'authorization' is set

		if (authorization == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling resetPassword", new ApiException(400, "Missing the required parameter 'authorization' when calling resetPassword"));

		}

		//verify the required parameter 'body' is set

		if (body == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'body' when calling resetPassword", new ApiException(400, "Missing the required parameter 'body' when calling resetPassword"));

		}


		final String format = "json";
		String path = "/oauth/resetPwd";
		// As in the other listener overloads, the path has no {format} token and comes out
		// unchanged.
		path = path.replaceAll("\\{format\\}", format);

		ArrayList<Pair> queryParams = new ArrayList<Pair>();
		Map<String, String> headerParams = new HashMap<String, String>();
		HashMap<String, String> contentTypes = new HashMap<String, String>();


		// The header value comes from the authorization argument exactly as in the blocking
		// resetPassword.
		headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

		String contentType = "application/json";


		//multipart formatting 

		MultipartEntityBuilder meb = null;

		Object postBody = body;

		if (contentType.startsWith("multipart/form-data")) {

			meb = MultipartEntityBuilder.create();

			postBody = meb.build();

		}


		String[] authNames = new String[] { "MaaS Token" };

		try {
			// responseListener gets the body as a plain string; callers that need fields from it
			// must parse it themselves.
			apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, contentTypes, contentType, authNames,new Response.Listener<String>() {
				@Override public void onResponse(String localVarResponse) {
					responseListener.onResponse(localVarResponse); } },new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							errorListener.onErrorResponse(error); 

						}
						});
		} catch (ApiException ex) {
			// Setup failures arrive through errorListener in the same VolleyError form as network
			// failures.
			errorListener.onErrorResponse(new VolleyError(ex));
		}
	}

	/**
	 * @param email  (required)
	 * @param clientId  (required)
	 */
	public void resetPasswordInfo (String email, String clientId) throws TimeoutException, ExecutionException, InterruptedException, ApiException


	{

		//verify the required parameter 'email' is set

		if (email == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'email' when calling resetPasswordInfo", new ApiException(400, "Missing the required parameter 'email' when calling resetPasswordInfo"));

		}

		//verify the required parameter 'clientId' is set

		if (clientId == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'clientId' when calling resetPasswordInfo", new ApiException(400, "Missing the required parameter 'clientId' when calling resetPasswordInfo"));

		}


		// Same relative path as resetPassword, distinguished by the GET method and the query
		// parameters built below.
		String path = "/oauth/resetPwd";

		List<Pair> queryParams = new ArrayList<Pair>();

		HashMap<String, String> headerParams = new HashMap<String, String>();

		HashMap<String, String> contentTypes = new HashMap<String, String>();


		// The order of the addAll calls sets the order of the query pairs: email first, then
		// client_id; the Java name clientId is sent under the key client_id.
		queryParams.addAll(ApiInvoker.parameterToPairs("", "email", email));
		queryParams.addAll(ApiInvoker.parameterToPairs("", "client_id", clientId));

		String[] headerContentTypes = new String[] { "application/json" };

		String contentType = headerContentTypes[0];


		//multipart formatting 

		HttpEntity http_entity = contentType.startsWith("multipart/form-data") ? MultipartEntityBuilder.create().build() : null;

		// An empty authNames and no Authorization header leave this request with no credentials:
		// headerParams stays empty.
		String[] authNames = new String[] {  };

		try {
			// The blocking invokeAPI overload takes the query pairs as a List, so the List-typed
			// queryParams is passed here directly.
			apiInvoker.invokeAPI(basePath, path, "GET", queryParams, http_entity, headerParams, contentTypes, contentType, authNames);
			return;
		}
		catch (ApiException ex) {

			throw ex;
		} catch (InterruptedException e) {
			throw e;
		} catch (ExecutionException e) {
			// HTTP failures become ApiException with the server status code; failures without a
			// response keep their ExecutionException form.
			if (e.getCause() instanceof VolleyError) {
				VolleyError ve = (VolleyError) e.getCause();
				if (ve.networkResponse == null) {
					throw e;
				}
				else throw new ApiException(ve.networkResponse.statusCode, ve.getMessage());
			}
			throw e;
		} catch (TimeoutException e) {
			throw e;
		}

	}

	/**
	 * @param email  (required)
	 * @param clientId  (required)
	 * @param responseListener receives the raw response
	 * @param errorListener receives request errors
	 */
	public void resetPasswordInfo(final String email, final String clientId,
			final Response.Listener<String> responseListener, final Response.ErrorListener errorListener)
	{

		//verify the required parameter 'email' is set

		if (email == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'email' when calling resetPasswordInfo", new ApiException(400, "Missing the required parameter 'email' when calling resetPasswordInfo"));

		}

		//verify the required parameter 'clientId' is set

		if (clientId == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'clientId' when calling resetPasswordInfo", new ApiException(400, "Missing the required parameter 'clientId' when calling resetPasswordInfo"));

		}


		final String format = "json";
		String path = "/oauth/resetPwd";
		path = path.replaceAll("\\{format\\}", format);

		List<Pair> queryParams = new ArrayList<Pair>();
		HashMap<String, String> headerParams = new HashMap<String, String>();
		HashMap<String, String> contentTypes = new HashMap<String, String>();


		// Query pairs match the blocking overload exactly, keys email and client_id in that order.
		queryParams.addAll(ApiInvoker.parameterToPairs("", "email", email));
		queryParams.addAll(ApiInvoker.parameterToPairs("", "client_id", clientId));

		String[] headerContentTypes = new String[] { "application/json" };

		String contentType = headerContentTypes[0];


		//multipart formatting 

		HttpEntity http_entity = contentType.startsWith("multipart/form-data") ? MultipartEntityBuilder.create().build() : null;

		String[] authNames = new String[] {  };

		try {
			// Same GET as the blocking overload; the outcome is delivered through the two
			// listeners instead of a return or an exception.
			apiInvoker.invokeAPI(basePath, path, "GET", queryParams, http_entity, headerParams, contentTypes, contentType, authNames,new Response.Listener<String>() {
				@Override public void onResponse(String localVarResponse) {
					responseListener.onResponse(localVarResponse); } },new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							errorListener.onErrorResponse(error); 

						}
						});
		} catch (ApiException ex) {
			// A setup ApiException is reported through errorListener here instead of being thrown
			// as in the blocking overload.
			errorListener.onErrorResponse(new VolleyError(ex));
		}
	}

	/**
	 * @param authorizationCode  (required)
	 * @param clientId  (required)
	 * @param email  (required)
	 */
	public void resetPasswordValidate (String authorizationCode, String clientId, String email) throws TimeoutException, ExecutionException, InterruptedException, ApiException


	{

		//verify the required parameter 'authorizationCode' is set

		if (authorizationCode == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'authorizationCode' when calling resetPasswordValidate", new ApiException(400, "Missing the required parameter 'authorizationCode' when calling resetPasswordValidate"));

		}

		//verify the required parameter 'clientId' is set

		if (clientId == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'clientId' when calling resetPasswordValidate", new ApiException(400, "Missing the required parameter 'clientId' when calling resetPasswordValidate"));

		}

		//verify the required parameter 'email' is set

		if (email == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'email' when calling resetPasswordValidate", new ApiException(400, "Missing the required parameter 'email' when calling resetPasswordValidate"));

		}


		// Sent as a GET with three query parameters, no body and no auth scheme.
		String path = "/oauth/resetPwd/validate";

		List<Pair> queryParams = new ArrayList<Pair>();

		HashMap<String, String> headerParams = new HashMap<String, String>();

		HashMap<String, String> contentTypes = new HashMap<String, String>();


		// The query key stays authorizationCode in camel case while clientId maps to client_id;
		// the pairs go out in the order added: authorizationCode, client_id, email.
		queryParams.addAll(ApiInvoker.parameterToPairs("", "authorizationCode", authorizationCode));
		queryParams.addAll(ApiInvoker.parameterToPairs("", "client_id", clientId));
		queryParams.addAll(ApiInvoker.parameterToPairs("", "email", email));

		String[] headerContentTypes = new String[] { "application/json" };

		String contentType = headerContentTypes[0];


		//multipart formatting 

		HttpEntity http_entity = contentType.startsWith("multipart/form-data") ? MultipartEntityBuilder.create().build() : null;

		// No named auth scheme and no Authorization header, the same as in resetPasswordInfo.
		String[] authNames = new String[] {  };

		try {
			// Any reply from the blocking invokeAPI overload is not used; the method returns
			// normally only if no exception was thrown.
			apiInvoker.invokeAPI(basePath, path, "GET", queryParams, http_entity, headerParams, contentTypes, contentType, authNames);
			return;
		}
		catch (ApiException ex) {

			throw ex;
		} catch (InterruptedException e) {
			throw e;
		} catch (ExecutionException e) {
			// Same unwrapping as the other blocking methods: the HTTP status code is kept when
			// Volley received a response.
			if (e.getCause() instanceof VolleyError) {
				VolleyError ve = (VolleyError) e.getCause();
				if (ve.networkResponse == null) {
					throw e;
				}
				else throw new ApiException(ve.networkResponse.statusCode, ve.getMessage());
			}
			throw e;
		} catch (TimeoutException e) {
			throw e;
		}

	}

	/**
	 * @param authorizationCode  (required)
	 * @param clientId  (required)
	 * @param email  (required)
	 * @param responseListener receives the raw response
	 * @param errorListener receives request errors
	 */
	public void resetPasswordValidate(final String authorizationCode, final String clientId, final String email,
			final Response.Listener<String> responseListener, final Response.ErrorListener errorListener)
	{

		//verify the required parameter 'authorizationCode' is set

		if (authorizationCode == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'authorizationCode' when calling resetPasswordValidate", new ApiException(400, "Missing the required parameter 'authorizationCode' when calling resetPasswordValidate"));

		}

		//verify the required parameter 'clientId' is set

		if (clientId == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'clientId' when calling resetPasswordValidate", new ApiException(400, "Missing the required parameter 'clientId' when calling resetPasswordValidate"));

		}

		//verify the required parameter 'email' is set

		if (email == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'email' when calling resetPasswordValidate", new ApiException(400, "Missing the required parameter 'email' when calling resetPasswordValidate"));

		}


		final String format = "json";
		String path = "/oauth/resetPwd/validate";
		path = path.replaceAll("\\{format\\}", format);

		List<Pair> queryParams = new ArrayList<Pair>();
		HashMap<String, String> headerParams = new HashMap<String, String>();
		HashMap<String, String> contentTypes = new HashMap<String, String>();


		// Identical query pairs to the blocking overload, so both produce the same URL for the
		// same arguments.
		queryParams.addAll(ApiInvoker.parameterToPairs("", "authorizationCode", authorizationCode));
		queryParams.addAll(ApiInvoker.parameterToPairs("", "client_id", clientId));
		queryParams.addAll(ApiInvoker.parameterToPairs("", "email", email));

		String[] headerContentTypes = new String[] { "application/json" };

		String contentType = headerContentTypes[0];


		//multipart formatting 

		HttpEntity http_entity = contentType.startsWith("multipart/form-data") ? MultipartEntityBuilder.create().build() : null;

		String[] authNames = new String[] {  };

		try {
			// Raw response string and Volley errors are forwarded unchanged to the caller's
			// listeners.
			apiInvoker.invokeAPI(basePath, path, "GET", queryParams, http_entity, headerParams, contentTypes, contentType, authNames,new Response.Listener<String>() {
				@Override public void onResponse(String localVarResponse) {
					responseListener.onResponse(localVarResponse); } },new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							errorListener.onErrorResponse(error); 

						}
						});
		} catch (ApiException ex) {
			// Wrapping keeps errorListener as the only error channel of this overload.
			errorListener.onErrorResponse(new VolleyError(ex));
		}
	}

	/**
	 * @param clientId  (required)
	 * @param grantType  (required)
	 * @param authorization  (required)
	 * @param refreshToken
	 * @param username
	 * @param password
	 * @param responseListener receives the deserialized OAuth details
	 * @param errorListener receives request and parsing errors
	 */
	public void loginUser(final String clientId, final String grantType, final String authorization,
			final String refreshToken, final String username, final String password,
			final Response.Listener<OAuthDetails> responseListener, final Response.ErrorListener errorListener)
	{

		//verify the required parameter 'authorization' is set

		if (authorization == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling loginUser", new ApiException(400, "Missing the required parameter 'authorization' when calling loginUser"));

		}

		//verify the required parameter 'clientId' is set

		if (clientId == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'clientId' when calling loginUser", new ApiException(400, "Missing the required parameter 'clientId' when calling loginUser"));

		}

		//verify the required parameter 'grantType' is set

		if (grantType == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'grantType' when calling loginUser", new ApiException(400, "Missing the required parameter 'grantType' when calling loginUser"));

		}


		final String format = "json";
		String path = "/oauth/token";
		// "/oauth/token" has no {format} token, so the path is unchanged by replaceAll.
		path = path.replaceAll("\\{format\\}", format);

		ArrayList<Pair> queryParams = new ArrayList<Pair>();
		Map<String, String> headerParams = new HashMap<String, String>();
		// Form fields are collected here and handed to invokeAPI in the argument slot that the
		// other methods fill with contentTypes.
		Map<String, String> formParams = new HashMap<String, String>();


		// The authorization argument fills the Authorization header of the token request, and the
		// Basic authentication scheme is also named below.
		headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

		String[] headerContentTypes = new String[] { "application/x-www-form-urlencoded" };

		// The content type is application/x-www-form-urlencoded, so the multipart branch is
		// skipped and the fields go into formParams.
		String contentType = headerContentTypes[0];


		//multipart formatting 

		HttpEntity http_entity;

		if (contentType.startsWith("multipart/form-data")) {

			MultipartEntityBuilder meb = MultipartEntityBuilder.create();

			// In the multipart branch each field is added only when it is non-null, so absent
			// optional values are left out of the body.
			if (clientId != null) {

				meb.addTextBody("client_id", ApiInvoker.parameterToString(clientId), ApiInvoker.TEXT_PLAIN_UTF8);

			}

			if (grantType != null) {

				meb.addTextBody("grant_type", ApiInvoker.parameterToString(grantType), ApiInvoker.TEXT_PLAIN_UTF8);

			}

			if (refreshToken != null) {

				meb.addTextBody("refresh_token", ApiInvoker.parameterToString(refreshToken), ApiInvoker.TEXT_PLAIN_UTF8);

			}

			if (username != null) {

				meb.addTextBody("username", ApiInvoker.parameterToString(username), ApiInvoker.TEXT_PLAIN_UTF8);

			}

			if (password != null) {

				meb.addTextBody("password", ApiInvoker.parameterToString(password), ApiInvoker.TEXT_PLAIN_UTF8);

			}

			http_entity = meb.build();

		} 

		else {

			// In this branch all five keys are put without null checks; for a null argument the
			// value is whatever parameterToString returns for null.
			formParams.put("client_id", ApiInvoker.parameterToString(clientId));

			formParams.put("grant_type", ApiInvoker.parameterToString(grantType));

			formParams.put("refresh_token", ApiInvoker.parameterToString(refreshToken));

			formParams.put("username", ApiInvoker.parameterToString(username));

			formParams.put("password", ApiInvoker.parameterToString(password));

			// The entity is null here, so the login fields travel only through formParams.
			http_entity = null;

		}


		// The only method here that names the Basic authentication scheme; the others name MaaS
		// Token or nothing.
		String[] authNames = new String[] { "Basic authentication" };

		try {
			apiInvoker.invokeAPI(basePath, path, "POST", queryParams, http_entity, headerParams, formParams, contentType, authNames,new Response.Listener<String>() {
				@Override public void onResponse(String localVarResponse) {
					try {
						// The reply is parsed into OAuthDetails before the caller sees it; a parse
						// ApiException is rerouted to errorListener, so responseListener receives
						// only what deserialize returns.
						responseListener.onResponse((OAuthDetails)	ApiInvoker.deserialize(localVarResponse,  "", OAuthDetails.class)); 
					} catch (ApiException exception) {
						errorListener.onErrorResponse(new VolleyError(exception)); 
					}
				} },new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						errorListener.onErrorResponse(error); 

					}
					});
		} catch (ApiException ex) {
			// A synchronous ApiException from invokeAPI reaches errorListener the same way as a
			// parse failure.
			errorListener.onErrorResponse(new VolleyError(ex));
		}
	}

	/**
	 * @param authorization  (required)
	 */
	public void logout (String authorization) throws TimeoutException, ExecutionException, InterruptedException, ApiException


	{

		//verify the required parameter 'authorization' is set

		if (authorization == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling logoutUser", new ApiException(400, "Missing the required parameter 'authorization' when calling logoutUser"));

		}


		// Logout is a GET whose body starts as null below and stays null for the JSON content
		// type.
		String path = "/oauth/logout";

		ArrayList<Pair> queryParams = new ArrayList<Pair>();

		Map<String, String> headerParams = new HashMap<String, String>();

		HashMap<String, String> contentTypes = new HashMap<String, String>();


		// The token being ended goes in the Authorization header, just as in changePassword and
		// resetPassword.
		headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

		String[] headerContentTypes = new String[] { "application/json" };

		String contentType = headerContentTypes[0];


		//multipart formatting 

		MultipartEntityBuilder meb = null;

		Object postBody = null;

		if (contentType.startsWith("multipart/form-data")) {

			meb = MultipartEntityBuilder.create();

			postBody = meb.build();

		}


		// Asks for the MaaS Token auth scheme alongside that header.
		String[] authNames = new String[] { "MaaS Token" };

		try {
			// Any reply is not used; normal return is the only sign of success.
			apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, contentTypes, contentType, authNames);
			return;
		}
		catch (ApiException ex) {

			throw ex;
		} catch (InterruptedException e) {
			throw e;
		} catch (ExecutionException e) {
			// A reply with an HTTP status is reported as ApiException carrying that code; any
			// other ExecutionException is rethrown unchanged.
			if (e.getCause() instanceof VolleyError) {
				VolleyError ve = (VolleyError) e.getCause();
				if (ve.networkResponse == null) {
					throw e;
				}
				else throw new ApiException(ve.networkResponse.statusCode, ve.getMessage());
			}
			throw e;
		} catch (TimeoutException e) {
			throw e;
		}

	}

	/**
	 * @param authorization  (required)
	 * @param responseListener receives the raw response
	 * @param errorListener receives request errors
	 */
	public void logout(final String authorization,
			final Response.Listener<String> responseListener, final Response.ErrorListener errorListener)
	{

		//verify the required parameter 'authorization' is set

		if (authorization == null) {

			VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling logoutUser", new ApiException(400, "Missing the required parameter 'authorization' when calling logoutUser"));

		}


		final String format = "json";
		String path = "/oauth/logout";
		// The path has no {format} token, so it is unchanged.
		path = path.replaceAll("\\{format\\}", format);

		ArrayList<Pair> queryParams = new ArrayList<Pair>();
		Map<String, String> headerParams = new HashMap<String, String>();
		HashMap<String, String> contentTypes = new HashMap<String, String>();


		headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

		String[] headerContentTypes = new String[] { "application/json" };

		String contentType = headerContentTypes[0];


		//multipart formatting 

		MultipartEntityBuilder meb = null;

		// postBody stays null because the multipart branch is skipped for application/json.
		Object postBody = null;

		if (contentType.startsWith("multipart/form-data")) {

			meb = MultipartEntityBuilder.create();

			postBody = meb.build();

		}


		String[] authNames = new String[] { "MaaS Token" };

		try {
			// Same GET as the blocking logout; the raw reply string and Volley errors are
			// forwarded unchanged to the caller's listeners.
			apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, contentTypes, contentType, authNames,new Response.Listener<String>() {
				@Override public void onResponse(String localVarResponse) {
					responseListener.onResponse(localVarResponse); } },new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							errorListener.onErrorResponse(error); 

						}
						});
		} catch (ApiException ex) {
			// Setup failures are reported through errorListener instead of being thrown, as in
			// every listener overload of this class.
			errorListener.onErrorResponse(new VolleyError(ex));
		}
	}

}
