/*
 * Runs a chain of startup checks and reports the end of the chain through a single Listener
 * callback. init stores the skip flags and the listener, then checkLogged starts the chain. A
 * signed-out user goes straight to userIsUpdated. Otherwise the user's mail status is fetched, and
 * unless it calls for mailValidation the chain moves on to the terms check, which ends in
 * termsAndConditions or userIsUpdated. Request failures along the way do not stop the chain; they
 * fall through to the next step.
 */
package cat.bsmsa.onaparcarminuts.task.startup;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.Version;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StartupCheckTask {

	private final Context context;

	private boolean userSkipsUpdateVersion = false;
	private boolean userSkipsMailValidation = false;
	private boolean userSkipsTermsAndCondition = false;

	/**
	 * Set only by init, and every step calls it without a null check, so init must run before
	 * reStart.
	 */
	private Listener mListener;

	public interface Listener {
		void updateVersion(StartupCheckTask task);
		void updateVersionForce(StartupCheckTask task);

		void mailValidation(StartupCheckTask task);
		void userIsUpdated(StartupCheckTask task);

		void termsAndConditions(StartupCheckTask task, Terms terms);
	}


	public StartupCheckTask(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Runs every check, with no step skipped.
	 */
	public void init(Listener listener) {
		init(listener, false,  false, false);
	}

	/**
	 * Initializes the Api singleton when it is not yet initialized, before any request in the
	 * chain is made.
	 */
	public void init(Listener listener, boolean skipsUpdateVersion, boolean skipsMailValidation, boolean skipsTermsAndCondition) {
		if (!Api.isInit()) {
			Api.getInstance(getContext()).init();
		}
		this.userSkipsUpdateVersion = skipsUpdateVersion;
		this.userSkipsMailValidation = skipsMailValidation;
		this.userSkipsTermsAndCondition = skipsTermsAndCondition;
		this.mListener = listener;
		checkLogged();
	}


	/**
	 * Reruns the chain with the listener from the last init and the current skip flags, including
	 * any changes made through the setters.
	 */
	public void reStart() {
		checkLogged();
	}


	public StartupCheckTask setUserSkipsMailValidation(boolean userSkipsMailValidation) {
		this.userSkipsMailValidation = userSkipsMailValidation;
		return this;
	}

	public StartupCheckTask setUserSkipsUpdateVersion(boolean userSkipsUpdateVersion) {
		this.userSkipsUpdateVersion = userSkipsUpdateVersion;
		return this;
	}

	public void setUserSkipsTermsAndCondition(boolean userSkipsTermsAndCondition) {
		this.userSkipsTermsAndCondition = userSkipsTermsAndCondition;
	}

	private void checkLogged() {
		if (!isUserLogged()) {
			mListener.userIsUpdated(this);
		} else {
			checkUserMailIsValidate();
		}
	}

	private void getStoreVersion(Response.Listener<Version> listener) {
		String currentVersion = AndroidUtils.getVersionName(getContext());
		if (currentVersion != null) {
			Api.configuration().getVersionByOS("android", currentVersion, listener, error -> {
				if (!isUserLogged()) {
					mListener.userIsUpdated(this);
				} else {
					checkUserMailIsValidate();
				}
			});
		}
	}

	private void checkUserMailIsValidate() {
		// Skipping mail validation, or having no signed-in user, goes straight to the terms check.
		if (!userSkipsMailValidation && isUserLogged()) {
			UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
			if (user.isLogged()) {
				new GetUserTask(context) {
					@Override
					public void success(User user) {
						// A missing user or missing status is treated as validated and continues
						// to the terms check.
						if (user != null
								&& user.getStatus() != null) {
							// status id 1 means the mail is not validated yet
							boolean validate = user.getStatus().getUserStatusId() != 1;
							if (!validate) {
								mListener.mailValidation(StartupCheckTask.this);
							} else {
								checkNewTermsAndConditions();
							}
						} else {
							checkNewTermsAndConditions();
						}
					}
					// Each failure of the user request is non-fatal: the chain carries on to the
					// terms check.
					@Override
					protected void noUserLogged() {
						checkNewTermsAndConditions();
					}
					@Override
					public void onError(VolleyError error) {
						checkNewTermsAndConditions();
					}

					@Override
					public void onNetworkError() {
						checkNewTermsAndConditions();
					}

					@Override
					public void onCredentialsError(BaseAppActivity.SignInListener callback) {
						checkNewTermsAndConditions();
					}
				}.execute();
			}
		} else {
			checkNewTermsAndConditions();
		}
	}

	/**
	 * Reads the stored user on every call, so a sign-out between steps is seen by the next check.
	 */
	private boolean isUserLogged(){
		UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
		return user != null && user.isLogged();
	}

	/**
	 * When no user is signed in, no request is made and neither listener is called.
	 */
	public static void hasNewTermsAndConditions(final Context context, final Response.Listener<Terms> listener, final Response.ErrorListener errorListener) {
		UserPreferences.User user = UserPreferences.getInstance(context).getUser();
		if (user != null && user.isLogged()) {
			Api.terms().getTerms(user.getId(), user.getAccessToken(), listener, errorListener);
		}
	}

	private void checkNewTermsAndConditions() {
		// With terms skipped, the chain ends as updated at once, without any request.
		if (userSkipsTermsAndCondition) {
			mListener.userIsUpdated(this);
			return;
		}
		// A failed terms request also ends the chain as updated.
		hasNewTermsAndConditions(getContext(), terms -> {
			Log.d("TEMRS", String.valueOf(terms));
			// Only an explicit true userMustReview shows the terms; null terms, a null flag or
			// false all count as up to date.
			if (BooleanUtils.isTrue(terms != null && BooleanUtils.isTrue(terms.getUserMustReview()))) {
				mListener.termsAndConditions(this, terms);
			} else {
				mListener.userIsUpdated(this);
			}
		}, error -> mListener.userIsUpdated(this));
		
	}

	private boolean checksVersion(Version version) {

		return false;
	}


}
