/*
 * Fetches maintenance-works data asynchronously: maintenanceWorks builds a GET with no query
 * parameters, no per-call headers and no auth scheme names, hands it to the ApiInvoker held in
 * apiInvoker, and turns the response string into a MaintenanceWorks object for the caller's
 * listener. All failures reach the single errorListener: invokeAPI throwing before the request
 * goes out, the request failing, or deserialization failing. addHeader registers a default header
 * on that same invoker.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.ApiException;
import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.MaintenanceWorks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class MaintenanceWorksApi {

	ApiInvoker apiInvoker = ApiInvoker.getInstance();

	public void addHeader(String key, String value) {
		getInvoker().addDefaultHeader(key, value);
	}

	public ApiInvoker getInvoker() {
		return apiInvoker;
	}

	/**
	 * @param responseListener receives the deserialized maintenance works
	 * @param errorListener receives request and parsing errors
	 */
	public void maintenanceWorks(
			final Response.Listener<MaintenanceWorks> responseListener,
			final Response.ErrorListener errorListener)
	{

		// The full URL is passed as base path, with an empty relative path
		final String path = Api.getMaintenanceWorkUrl();
		
		ArrayList<Pair> queryParams = new ArrayList<Pair>();
		HashMap<String, String> headerParams = new HashMap<String, String>();
		HashMap<String, String> contentTypes = new HashMap<String, String>();

		String contentType = "application/json";

		//multipart formatting 
		MultipartEntityBuilder meb = null;
		if (contentType.startsWith("multipart/form-data")) {
			meb = MultipartEntityBuilder.create();
		}
		// contentType is fixed to application/json, so the multipart check fails, the entity stays
		// null and the GET carries no body.
		HttpEntity http_entity = (meb != null) ? meb.build() : null;

		String[] authNames = new String[] {  };

		try {
			// authNames is empty, so invokeAPI is asked to apply no named auth scheme to this
			// request.
			apiInvoker.invokeAPI(path, "", "GET", queryParams, http_entity, headerParams, contentTypes, contentType, authNames,new Response.Listener<String>() {
				@Override public void onResponse(String localVarResponse) {
					try {
						// Deserialization runs inside the success callback, so a parse failure
						// shows up there as an ApiException and is rewrapped for errorListener
						// instead of reaching responseListener.
						responseListener.onResponse((MaintenanceWorks)	ApiInvoker.deserialize(localVarResponse,  "", MaintenanceWorks.class)); 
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
			// An ApiException thrown synchronously by invokeAPI, before any callback exists, is
			// also wrapped in a VolleyError so callers handle one error type.
			errorListener.onErrorResponse(new VolleyError(ex));
		}
	}

}
