/*
 * Drives the account settings screen: it fills an editable profile form from the user and terms
 * held in AccountSettingsViewModel, checks the edits, and sends them as an update request, then
 * saves the privacy terms when the policy switches were changed. Edited values pass from the view
 * fields into the model through syncronizeModel before any check or request is built, and the
 * model also holds the pending image, the removal flag, the changePolicy flag and the accepted
 * privacy policy id. A successful user update runs before any terms save, and a 401 on the terms
 * save refreshes the token and retries. Account removal first checks the user's status, then asks
 * for confirmation. Photo picking is handed to PickPhotoTask, and the picked bitmap is converted
 * to Base64 on a background thread.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.PrivacyPolicy;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.api.model.TermsRequest;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserGlobalStatus;
import cat.bsmsa.onaparcarminuts.api.model.UserUpdateRequest;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.task.photo.PickPhotoTask;
import cat.bsmsa.onaparcarminuts.task.user.CheckUserStatusTask;
import cat.bsmsa.onaparcarminuts.task.user.RemoveUserTask;
import cat.bsmsa.onaparcarminuts.task.user.UpdateUserTask;
import cat.bsmsa.onaparcarminuts.ui.account.settings.interfaces.SaveDataView;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.ImageUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its view holder, photo task and view model, and as a SaveDataView so
 * the host can ask whether edits are unsaved and have them saved.
 */
public class AccountSettingsFragment extends BaseAppFragment
		implements
		AccountSettingsViewHolder.Listener,
		PickPhotoTask.Listener,
		AccountSettingsViewModel.Listener,
		SaveDataView {

	private static final String TAG = AccountSettingsFragment.class.getSimpleName();
	/**
	 * Set in onAttach only when the host context implements Listener and cleared in onDetach, so
	 * progress calls check it for null first.
	 */
	private Listener mListener;
	private AccountSettingsViewHolder mViewHolder;
	private AccountSettingsViewModel mModel;
	/**
	 * Created in onCreate; activity and permission results are forwarded to it so it can finish a
	 * pick it started.
	 */
	private PickPhotoTask mPickPhotoTask;
	/**
	 * True only while updateUITerms sets the switches, so onChangePolicy can ignore the callbacks
	 * those calls fire.
	 */
	private boolean changingProgrammaticallyPolicySwitch;
	/**
	 * The pending Base64 conversion; cancelled in onDestroy and cleared once its result has been
	 * applied.
	 */
	private AsyncTask asyncTask;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mPickPhotoTask != null) mPickPhotoTask.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (mPickPhotoTask != null)
			mPickPhotoTask.onRequestPermissionsResult(requestCode, grantResults);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes a stored user exists, since getId is called on it with no null check.
		Integer id = UserPreferences.getInstance(getContext()).getUser().getId();
		mModel = new AccountSettingsViewModel(getActivity(), id, this);
		mPickPhotoTask = new PickPhotoTask(this, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "on policy Change " + mModel.changePolicy.getValue());
		return inflater.inflate(R.layout.fragment_account_settings, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// getView() returns the view just inflated in onCreateView, so the holder binds to the
		// same layout passed in.
		mViewHolder = new AccountSettingsViewHolder(getView(), this);
		mViewHolder.email.setEnabled(false);
		setUp();

		// Bound to the view, the observers outlive a stop and start without replaying the stored
		// values over the user's unsaved edits.
		mModel.getUser().observe(getViewLifecycleOwner(), user -> {
			// The first emission hides the progress shown in onStart; clearing isFirstLoad keeps
			// later emissions, such as after a save, from touching the progress.
			if (mModel.isFirstLoad) {
				showProgressBar(false);
				mModel.isFirstLoad = false;
			}
			if (user != null) {
				// Seeds the pending image with the stored one, so a save without a new pick sends
				// the current image and hasDataNotSaved sees no change.
				mModel.bitmapUpdated = user.getImageData();
			}
			updateUI();
		});

		mModel.getTerms().observe(getViewLifecycleOwner(), terms -> {
			Log.d(TAG, "onChanged Terms");
			if (terms != null) {
				// Fresh terms discard any pending switch change and take the current privacy
				// policy as the accepted id that updateUITerms reads.
				mModel.changePolicy.setValue(false);
				mModel.setAcceptedPrivacyPolicies(terms.getCurrentPrivacyPolicy());
			}

			updateUI();
		});
	}

	@Override
	public void onStart() {
		super.onStart();

		// Progress stays up only until the first user emission arrives.
		if (mModel.isFirstLoad) showProgressBar(true);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (context instanceof Listener) mListener = (Listener) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling with interruption means the conversion result is never applied to a view that
		// no longer exists.
		if (asyncTask != null) {
			asyncTask.cancel(true);
			asyncTask = null;
		}
	}

	private void setUp() {
		// Length limits come from UserHelper, so typing past them is blocked rather than reported.
		mViewHolder.firstName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserHelper.maxLengthFirstName())});
		mViewHolder.lastName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserHelper.maxLengthLastName())});
	}

	@Override
	public void onClickTypeDocument(View view) {
		DialogUtils.createListOptionsDialog(
				getContext(),
				R.string.document_type,
				mModel.getStringsTypeDocumentList(),
				(dialogInterface, i) -> {
					// The dialog index is 0-based but document type ids are 1-based strings, so
					// picking the first item stores "1"; any id other than the DNI or NIE ones
					// shows the passport label.
					mModel.setTypeDocument("" + (i + 1));
					mViewHolder.textTypeDocument.setText(getDocumentType("" + (i + 1)));
					onChangeDocument(mViewHolder.document.getText().toString());
				}
		);
	}

	@Override
	public void onUpdateButtonClicked() {
		// Disabled to block repeat taps; it is enabled again on a failed check or in every
		// callback of the update task.
		mViewHolder.btnUpdate.setEnabled(false);
		saveUserData(true);
	}

	private void saveUserData(boolean backToMenu) {
		// Copies the field text into the model first, so checkInputs and setErrorInput see the
		// current edits.
		syncronizeModel();

		if (checkInputs()) updateUser(backToMenu);
		else {
			mViewHolder.btnUpdate.setEnabled(true);
			setErrorInput();
		}
	}

	/**
	 * Each branch mirrors one condition of checkInputs and sets or clears that field's error, so
	 * both methods must change together.
	 */
	private void setErrorInput() {
		if (StringUtils.isEmpty(mModel.getFirstName()))
			mViewHolder.firstName.setError(getResources().getString(R.string.error_input_required));
		else mViewHolder.firstName.setError(null);

		if (StringUtils.isEmpty(mModel.getLastName()))
			mViewHolder.lastName.setError(getResources().getString(R.string.error_input_required));
		else mViewHolder.lastName.setError(null);

		if (StringUtils.isEmpty(mModel.getMobilePrefix()))
			mViewHolder.prefixPhone.setError(getResources().getString(R.string.error_input_required));
		else if (mModel.getMobilePrefix().length() > 4) {
			// The limit written into the message is the same 4 characters that checkInputs allows
			// for the prefix.
			String message = getResources().getString(R.string.max_chars).replace("#MAX_CHARS#", "4");
			mViewHolder.prefixPhone.setError(message);
		} else mViewHolder.prefixPhone.setError(null);

		if (StringUtils.isEmpty(mModel.getMobilePhone()))
			mViewHolder.phone.setError(getResources().getString(R.string.error_input_required));
		else if (mModel.getMobilePhone().length() < 9) {
			String message = getResources().getString(R.string.invalid_phone_length).replace("#MIN_CHARS#", "9");
			mViewHolder.phone.setError(message);
		} else if (!NumberUtils.isNumber(mModel.getMobilePhone())) {
			mViewHolder.phone.setError(getResources().getString(R.string.invalid_phone_format));
		} else mViewHolder.phone.setError(null);
	}

	/**
	 * Sends the ids built from the switches with the current service condition; nothing is sent
	 * when no terms are loaded. On success it hides progress, clears changePolicy and shows the
	 * success dialog.
	 */
	private void updateUserPoliciy(boolean goBackToMenu) {
		if (mModel.getTerms().getValue() != null) {
			List<Integer> privacyPolicies = getAcceptedPrivacyPolicies();
			saveTerms(
					mModel.getTerms().getValue().getCurrentServiceCondition(),
					privacyPolicies,
					goBackToMenu,
					terms -> {
						showProgressBar(false);
						mModel.changePolicy.setValue(false);
						showSaveSuccessDialog(goBackToMenu);
					}
			);
		}
	}

	/**
	 * Shows progress for the request; the success listener is responsible for hiding it, and the
	 * error handler below hides it before choosing a path.
	 */
	final void saveTerms(Integer serviceConditionId, List<Integer> privacyPolicies, boolean goBackToMenu, Response.Listener<Terms> listener) {
		showProgressBar(true);
		UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
		TermsRequest request = new TermsRequest();
		request.setServiceConditions(serviceConditionId);
		request.setPrivacyPolicies(privacyPolicies);

		Api.terms().saveTerms(user.getId(), user.getAccessToken(), request, listener,
				error -> {
					showProgressBar(false);

					// A null error or one with no network response is treated as 500, which leads
					// to the network error path and the retry dialog.
					int statusCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500;
					switch (statusCode) {
						case HttpURLConnection.HTTP_UNAUTHORIZED: //401
							// After a token refresh the whole call is repeated with the same
							// arguments and listener, so a success still reaches the original
							// caller.
							RefreshTokenTask.getInstance(getContext()).execute(new cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask.Listener() {
								@Override
								public void onSuccess() {
									saveTerms(serviceConditionId, privacyPolicies, goBackToMenu, listener);
								}

								@Override
								public void onNetworkError() {
									AccountSettingsFragment.this.onNetworkError();
									showErrorSavingTermsDialog(goBackToMenu);
								}

								@Override
								public void onCredentialsError() {
									// The sign-in callback repeats the same save once the user has
									// signed in again.
									AccountSettingsFragment.this.onCredentialsError(() -> saveTerms(serviceConditionId, privacyPolicies, goBackToMenu, listener));
								}

								@Override
								public void onUserBlocked(VolleyError e) {
									ErrorUtils.show(getActivity(), e);
								}

								@Override
								public void noUserLogged() {
									ErrorUtils.showErrorUserNotLogged(getActivity());
								}
							});
							break;
						case HttpURLConnection.HTTP_INTERNAL_ERROR: //500
							onNetworkError();
							showErrorSavingTermsDialog(goBackToMenu);
							break;
						default:
							showErrorSavingTermsDialog(goBackToMenu);
							break;
					}
				}
		);
	}

	/**
	 * Retry calls updateUserPoliciy, so the ids are rebuilt from the switches as they are when
	 * tapped, not reused from the failed call.
	 */
	final void showErrorSavingTermsDialog(boolean goBackToMenu) {
		if (getActivity() == null) return;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder
				.setView(R.layout.dialog_error)
				.setCancelable(false)
				.setPositiveButton(R.string.retry, (dialogInterface, i) -> {
					dialogInterface.dismiss();
					updateUserPoliciy(goBackToMenu);
				})
				.setNeutralButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
		AlertDialog dialog = builder.create();
		// The text and button colours are set in the show listener, after the dialog has built its
		// layout and buttons.
		dialog.setOnShowListener(dialogInterface -> {
			TextView text = dialog.findViewById(R.id.text);
			text.setText(R.string.error_saving_terms);
			DialogUtils.addButtonColors(getActivity(), dialogInterface, R.color.textTeal);
		});
		dialog.show();
	}

	/**
	 * Level 3 implies level 1: with switch 3 on, both the level-3 and level-1 ids are sent; with
	 * only switch 1 on, just the level-1 id; with both off, an empty list.
	 */
	private List<Integer> getAcceptedPrivacyPolicies() {
		List<Integer> values = new ArrayList<>();

		if (mViewHolder.termsSwitch3.isChecked()) { //is active Level 3
			values.add(getActivatePrivacyPolicy(3).getPrivacyPoliciesId());
		}
		if (mViewHolder.termsSwitch1.isChecked() || mViewHolder.termsSwitch3.isChecked()) {
			values.add(getActivatePrivacyPolicy(1).getPrivacyPoliciesId());
		}
		return values;
	}

	/**
	 * Returns the first policy among the terms' last privacy policies that is active and whose
	 * type level equals the given level, or null when there are no terms, no list or no match.
	 */
	public PrivacyPolicy getActivatePrivacyPolicy(int level) {
		if (mModel.getTerms().getValue() != null &&
				mModel.getTerms().getValue().getLastPrivacyPolicies() != null) {
			for (PrivacyPolicy policy : mModel.getTerms().getValue().getLastPrivacyPolicies()) {
				if (policy.getType() != null
						&& policy.getType().getLevel() != null
						&& BooleanUtils.isTrue(policy.getActive())
						&& policy.getType().getLevel().equals(level)) {
					return policy;
				}
			}
		}
		return null;
	}

	@Override
	public void onRemoveButtonClicked() {
		showProgressBar(true);
		// The status is checked with the server first, so the confirmation is offered only when
		// UserHelper.canRemove allows it.
		new CheckUserStatusTask(getContext()) {
			@Override
			public void success(UserGlobalStatus userGlobalStatus) {
				AccountSettingsFragment.this.showProgressBar(false);
				if (userGlobalStatus != null) {
					// When removal is allowed, the server's warning message replaces the default
					// advice only if deleteWarning is true; when it isn't allowed, that message is
					// shown as an error instead.
					if (UserHelper.canRemove(userGlobalStatus))
						removeUserQuestionDialog(BooleanUtils.isTrue(userGlobalStatus.getDeleteWarning())
								? userGlobalStatus.getDeleteWarningMessage() : getString(R.string.remove_account_dialog_advise));
					else showUserStatusDialog(userGlobalStatus);
				} else ErrorUtils.showError500(getActivity());
			}

			@Override
			protected void noUserLogged() {
				AccountSettingsFragment.this.showProgressBar(false);
				ErrorUtils.showErrorUserNotLogged(getActivity());
			}

			@Override
			public void onError(VolleyError e) {
				AccountSettingsFragment.this.showProgressBar(false);
				ErrorUtils.show(getActivity(), e);
			}

			@Override
			public void onNetworkError() {
				AccountSettingsFragment.this.showProgressBar(false);
				ErrorUtils.showError500(getActivity());
			}

			@Override
			public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
				AccountSettingsFragment.this.showProgressBar(false);
				// After sign-in the flow restarts from the status check, not from the removal
				// itself.
				AccountSettingsFragment.this.onCredentialsError(() -> onRemoveButtonClicked());
			}
		}.execute();
	}

	private void showUserStatusDialog(UserGlobalStatus userGlobalStatus) {
		showErrorDialog(userGlobalStatus.getDeleteWarningMessage());
	}

	/**
	 * Shown only while attached; the positive button runs removeUser and the negative one just
	 * closes the dialog.
	 */
	private void removeUserQuestionDialog(String advice) {
		if (getActivity() != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.remove_account)
					.setMessage(advice)
					.setPositiveButton(R.string.remove_account, (dialogInterface, i) -> removeUser())
					.setNegativeButton(R.string.cancel, ((dialogInterface, i) -> {
					}));
			AlertDialog dialog = builder.create();
			dialog.setOnShowListener(dialogInterface -> {
				// The positive button exists only once the dialog is showing, which is why its red
				// text is set here.
				Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				button.setTextColor(getResources().getColor(R.color.swipe_red_delete));

				DialogUtils.addButtonColors(getActivity(), dialog, R.color.textTeal, R.color.swipe_red_delete, R.color.textTeal);
			});
			dialog.show();
		}
	}

	@Override
	public void onClickAddImage() {
		if (mPickPhotoTask != null) mPickPhotoTask.onClickAddImage();
	}

	@Override
	public void onClickChangePassword() {
		mListener.goToChangePasswordView();
	}

	private void removeUser() {
		showProgressBar(true);
		// The account is removed on the server; on success the user confirms a dialog and the
		// activity is finished.
		new RemoveUserTask(getContext()) {
			@Override
			protected void success() {
				showProgressBar(false);
				onRemoveUserSuccessfully();
			}

			@Override
			protected void noUserLogged() {
				showProgressBar(false);
				ErrorUtils.showErrorUserNotLogged(getActivity());
			}

			@Override
			public void onError(VolleyError e) {
				showProgressBar(false);
				ErrorUtils.show(getActivity(), e);
			}

			@Override
			public void onNetworkError() {
				showProgressBar(false);
				AccountSettingsFragment.this.onNetworkError();
			}

			@Override
			public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
				showProgressBar(false);
				AccountSettingsFragment.this.onCredentialsError(() -> removeUser());
			}
		}.execute();
	}

	private void onRemoveUserSuccessfully() {
		showSuccessDialog(getString(R.string.delete_user_successfully)
				, (DialogInterface dialog, int which) -> {
					// Hides the host's progress before finishing the activity, since the
					// fragment's own helper depends on a listener that may already be gone.
					if (mListener != null) mListener.showProgress(this, false);
					getActivity().finish();
				});
	}

	@Override
	public void onChangePolicy(Switch _switch) {
		// Holds the same lock as hasDataNotSaved, so a check for unsaved data does not run in the
		// middle of this update.
		synchronized (mModel.changePolicy) {
			if (!changingProgrammaticallyPolicySwitch) {
				mModel.changePolicy.setValue(true);
				mModel.setAcceptedPrivacyPolicies(getAcceptedPrivacityPolicies(_switch).get(0));
				updateUITerms();
			}
		}
	}

	/**
	 * When no active policy exists for the level, -3 or -1 is stored; unless a listed policy has
	 * that id, updateUITerms then unchecks both switches.
	 */
	private List<Integer> getAcceptedPrivacityPolicies(Switch _switch) {
		List<Integer> values = new ArrayList<>();

		if (mViewHolder.termsSwitch3.equals(_switch)) {
			PrivacyPolicy activePrivacyPolicy3;
			if (mViewHolder.termsSwitch3.isChecked())
				activePrivacyPolicy3 = getActivatePrivacyPolicy(3);
			else activePrivacyPolicy3 = getActivatePrivacyPolicy(1);
			values.add(activePrivacyPolicy3 != null ? activePrivacyPolicy3.getPrivacyPoliciesId() : -3);
		} else { //_switch = termsSwitch1
			PrivacyPolicy activePrivacyPolicy = getActivatePrivacyPolicy(1);
			values.add(activePrivacyPolicy != null ? activePrivacyPolicy.getPrivacyPoliciesId() : -1);
			if (!mViewHolder.termsSwitch1.isChecked()) {
				showBasicPolicyPrivacyAlert();
			}
		}

		return values;
	}

	/**
	 * Informs the user about the basic privacy policy when switch 1 is turned off; it has only an
	 * OK button.
	 */
	private void showBasicPolicyPrivacyAlert() {
		if (getActivity() == null) return;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder
				.setView(R.layout.dialog_info)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					dialog.dismiss();
				});
		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(dialogInterface -> {
			TextView text = dialog.findViewById(R.id.text);
			text.setText(R.string.app_privacy_alert);
			DialogUtils.addButtonColors(getActivity(), dialogInterface, R.color.textTeal);
		});
		dialog.show();
	}

	/**
	 * On success the returned user replaces the model's user, is saved to the database and its
	 * locale to preferences, and failures of either local save are only logged. Progress stays
	 * visible through the terms save when policies changed.
	 */
	private void updateUser(boolean backToMenu) {
		showProgressBar(true);
		new UpdateUserTask(getContext(), getUserUpdateRequest()) {
			@Override
			public void success(final User user) {
				mViewHolder.btnUpdate.setEnabled(true);
				// Setting the value fires the user observer, which reloads the form and the
				// pending image from the server's copy.
				mModel.getUser().setValue(user);
				//Saving User into database
				try {
					new UserDao().save(user);
				} catch (Exception e) {
					Log.e(TAG, "onResponse: " + e.getMessage(), e);
				}
				//Saving User locale into preferences
				String locale = user.getLocale();
				try {
					UserPreferences.getInstance(getContext())
							.getUser()
							.edit()
							.setLanguage(locale)
							.apply();
				} catch (Preferences.PreferencesException e) {
					Log.e(TAG, "onResponse: " + e.getMessage(), e);
				}

				// Progress is left on here, since saveTerms and its listener hide it when the
				// terms request ends.
				if (BooleanUtils.isTrue(mModel.changePolicy.getValue())) {
					updateUserPoliciy(backToMenu);
				} else {
					showProgressBar(false);
					showSaveSuccessDialog(backToMenu);
				}
			}

			@Override
			protected void noUserLogged() {
				mViewHolder.btnUpdate.setEnabled(true);
				showProgressBar(false);
				ErrorUtils.showErrorUserNotLogged(getActivity());
			}

			@Override
			public void onError(VolleyError e) {
				mViewHolder.btnUpdate.setEnabled(true);
				showProgressBar(false);
				AccountSettingsFragment.this.onError(e);
			}

			@Override
			public void onNetworkError() {
				mViewHolder.btnUpdate.setEnabled(true);
				showProgressBar(false);
				AccountSettingsFragment.this.onNetworkError();
			}

			@Override
			public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
				mViewHolder.btnUpdate.setEnabled(true);
				showProgressBar(false);
				AccountSettingsFragment.this.onCredentialsError(() -> updateUser(backToMenu));
			}
		}.execute();
	}

	/**
	 * Calls syncronizeModel itself, so hasDataNotSaved also compares against the current edits.
	 * The image is sent as null when removed, as the pending Base64 when there is one, and is
	 * otherwise left unset.
	 */
	private UserUpdateRequest getUserUpdateRequest() {
		syncronizeModel();

		UserUpdateRequest request = new UserUpdateRequest();
		if (mModel.getUser().getValue() != null) {
			request.setLocale(mModel.getUser().getValue().getLocale());
		}

		request.setFirstName(mModel.getFirstName());
		request.setLastName(mModel.getLastName());
		request.setDocumentTypeId(Integer.parseInt(mModel.typeDocument.getId()));
		request.setDocumentNumber(mModel.getDocumentNumber());
		request.setMobilePrefix(mModel.getMobilePrefix());
		request.setMobilePhone(mModel.getMobilePhone());
		request.setPermissions(mModel.getPermissions());

		if (mModel.isBitmapRemoved) request.setImageData(null);
		else if (mModel.bitmapUpdated != null) request.setImageData(mModel.bitmapUpdated);
		return request;
	}

	private void syncronizeModel() {
		mModel.setFirstName(mViewHolder.firstName.getText().toString());
		mModel.setLastName(mViewHolder.lastName.getText().toString());
		// The document type has no text field; it keeps the type chosen in the dialog or loaded
		// from the user, and stays null when none is set.
		mModel.setTypeDocument(mModel.typeDocument != null ? mModel.typeDocument.getId() : null);
		mModel.setDocumentNumber(mViewHolder.document.getText().toString());
		mModel.setMobilePrefix(mViewHolder.prefixPhone.getText().toString());
		mModel.setMobilePhone(mViewHolder.phone.getText().toString());
	}

	/**
	 * The prefix must have 1 to 4 characters and the phone at least 9 characters, all numeric; for
	 * example "+34" with "600123456" passes.
	 */
	private boolean checkInputs() {
		return !StringUtils.isEmpty(mModel.getLastName())
				&& !StringUtils.isEmpty(mModel.getFirstName())
				&& !StringUtils.isEmpty(mModel.getMobilePrefix())
				&& mModel.getMobilePrefix().length() <= 4
				&& !StringUtils.isEmpty(mModel.getMobilePhone())
				&& mModel.getMobilePhone().length() >= 9
				&& NumberUtils.isNumber(mModel.getMobilePhone());
		//TODO don't checking documentNumber ... is okey this
	}

	/**
	 * Progress is shown only through the host, so this does nothing while detached.
	 */
	private void showProgressBar(Boolean showProgressBar) {
		Log.d(TAG, "showProgressBar");
		if (mListener != null) mListener.showProgress(this, showProgressBar);
	}

	/**
	 * Email, company, document and the document type button are always disabled and greyed, then
	 * the fields and switches are filled from the loaded user and terms.
	 */
	private void updateUI() {
		Log.d(TAG, "updateUI");

		mViewHolder.company.setEnabled(false);
		mViewHolder.email.setEnabled(false);
		if (!mViewHolder.email.isEnabled()) {
			int color = getContext().getResources().getColor(R.color.grey_100);
			mViewHolder.email.setBackgroundColor(color);
		}
		int color = getContext().getResources().getColor(R.color.grey_100);
		mViewHolder.document.setBackgroundColor(color);
		mViewHolder.document.setEnabled(false);
		mViewHolder.btnTypeDocument.setBackgroundColor(color);
		mViewHolder.btnTypeDocument.setEnabled(false);
		mViewHolder.btnTypeDocumentExpand.setVisibility(View.INVISIBLE);

		// Writes the stored user values into every field, so any unsaved text edits are replaced.
		updateUserUI();
		updateUITerms();
	}

	private void updateUserUI() {
		User user = mModel.getUser().getValue();

		if (user != null) {
			// The company field is shown and filled only for users UserHelper.isFleet accepts.
			mViewHolder.company.setVisibility(isFleetUser(user) ? View.VISIBLE : View.GONE);
			if (isFleetUser(user)) {
				mViewHolder.company.setBackgroundColor(getContext().getResources().getColor(R.color.grey_100));
				mViewHolder.company.setText(user.getAccount().getCompanyName());
			}
			// The model takes the stored document type, so a save without using the dialog sends
			// the same type.
			mModel.setTypeDocument(user.getDocumentTypeId());
			mViewHolder.email.setText(user.getEmail());
			mViewHolder.firstName.setText(user.getFirstName());
			mViewHolder.lastName.setText(user.getLastName());
			mViewHolder.textTypeDocument.setText(getDocumentType(user));
			mViewHolder.document.setText(user.getDocumentNumber());
			mViewHolder.prefixPhone.setText(user.getMobilePrefix());
			mViewHolder.phone.setText(user.getMobilePhone());

			Bitmap bitmap = null;
			try {
				// An OutOfMemoryException is only logged; the visibility below follows whether a
				// bitmap was obtained, falling back to the placeholder.
				if (user.getImageData() != null) bitmap = ImageUtils.base64ToBitmap(user.getImageData());
				bitmap = ImageUtils.getCircularBitmap(bitmap);
			} catch (ImageUtils.OutOfMemoryException e) {
				Log.e(TAG, "updateUI: " + e.getMessage(), e);
			}
			mViewHolder.profileImage.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
			mViewHolder.profilePlaceHolder.setVisibility(bitmap != null ? View.GONE : View.VISIBLE);
			if (bitmap != null) mViewHolder.profileImage.setImageBitmap(bitmap);
		}
	}

	private boolean isFleetUser(User user) {
		return UserHelper.isFleet(user);
	}

	/**
	 * Both switches are derived from one accepted id; nothing changes when terms or the id are
	 * missing.
	 */
	private void updateUITerms() {
		Terms terms = mModel.getTerms().getValue();
		Integer acceptedPrivacityPoliciesId = mModel.getAcceptedPrivacyPolicies();

		if (terms != null && acceptedPrivacityPoliciesId != null) {
			changingProgrammaticallyPolicySwitch = true;
			mViewHolder.termsSwitch3.setChecked(isChecked(acceptedPrivacityPoliciesId, terms.getLastPrivacyPolicies(), 3));
			mViewHolder.termsSwitch1.setChecked(isChecked(acceptedPrivacityPoliciesId, terms.getLastPrivacyPolicies(), 1));
			changingProgrammaticallyPolicySwitch = false;
		}
	}

	/**
	 * A switch is on when the accepted policy's level is at least its own: an accepted level-3
	 * policy checks switches 3 and 1, while a level-1 policy checks only switch 1.
	 */
	private boolean isChecked(Integer privacyPoliciesId, List<PrivacyPolicy> policies, int level) {
		PrivacyPolicy activatedPolicy = getPrivacyPolicy(policies, privacyPoliciesId);
		return activatedPolicy != null &&
				activatedPolicy.getType().getLevel() >= level;
	}

	/**
	 * Linear search that returns the first policy with the given id, or null when the list or the
	 * id is null or nothing matches.
	 */
	private PrivacyPolicy getPrivacyPolicy(List<PrivacyPolicy> policies, Integer id) {
		if (policies != null && id != null) {
			for (PrivacyPolicy policy : policies) {
				if (policy.getPrivacyPoliciesId().equals(id)) {
					return policy;
				}
			}
		}
		return null;
	}

	private int getDocumentType(User user) {
		return getDocumentType(user.getDocumentTypeId());
	}

	/**
	 * Any id other than the DNI or NIE ids, null included, falls back to the passport label.
	 */
	private int getDocumentType(String typeId) {
		if (AccountSettingsViewModel.TypeDocument.DNI.getId().equals(typeId)) {
			return AccountSettingsViewModel.TypeDocument.DNI.asString();
		} else if (AccountSettingsViewModel.TypeDocument.NIE.getId().equals(typeId)) {
			return AccountSettingsViewModel.TypeDocument.NIE.asString();
		} else {
			return AccountSettingsViewModel.TypeDocument.PASSPORT.asString();
		}
	}

	/**
	 * With backToMenu set, OK also leaves the screen through onBackPressed; the dialog cannot be
	 * dismissed any other way.
	 */
	private void showSaveSuccessDialog(boolean backToMenu) {
		if (getActivity() == null) return;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder
				.setView(R.layout.dialog_successfull)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					dialog.dismiss();
					if (backToMenu) getActivity().onBackPressed();
				});
		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(dialogInterface -> {
			TextView text = dialog.findViewById(R.id.text);
			text.setText(R.string.user_updated_successfully);
			DialogUtils.addButtonColors(getActivity(), dialogInterface, R.color.textTeal);
		});
		dialog.show();
	}

	@Override
	public void onGetBitmapSuccessfully(final Bitmap bm) {
		// Base64 encoding runs off the main thread, with progress shown before it starts.
		asyncTask = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true);
			}

			@Override
			protected String doInBackground(Void... v) {
				return bm != null ? ImageUtils.bitmapToBase64(bm) : null;
			}

			@Override
			protected void onPostExecute(String bitmapBase64) {
				super.onPostExecute(bitmapBase64);
				// The result is applied only while attached; a null bitmap stores a null image and
				// shows the placeholder.
				if (getActivity() != null) {
					showProgressBar(false);
					mModel.bitmapUpdated = bitmapBase64;
					// A new pick cancels an earlier removal, so the request sends the new image
					// instead of null.
					mModel.isBitmapRemoved = false;

					mViewHolder.profileImage.setVisibility(bm != null ? View.VISIBLE : View.GONE);
					mViewHolder.profilePlaceHolder.setVisibility(bm != null ? View.GONE : View.VISIBLE);
					if (bm != null) {
						Bitmap circularBitmap = ImageUtils.getCircularBitmap(bm);
						mViewHolder.profileImage.setImageBitmap(circularBitmap);
					}

					asyncTask = null;
				}
			}
		}.execute();
	}

	@Override
	public void onGetBitmapError(int msg) {
		if (getActivity() == null) return;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder
				.setView(R.layout.dialog_error)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					dialog.dismiss();
				});
		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(dialogInterface -> {
			TextView text = dialog.findViewById(R.id.text);
			text.setText(msg);
			DialogUtils.addButtonColors(getActivity(), dialogInterface, R.color.textTeal);
		});
		dialog.show();
	}

	@Override
	public void removeImage() {
		// Marking the image as removed makes getUserUpdateRequest send a null image, whatever else
		// is pending.
		mModel.bitmapUpdated = null;
		mModel.isBitmapRemoved = true;

		mViewHolder.profileImage.setVisibility(View.GONE);
		mViewHolder.profilePlaceHolder.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(VolleyError volleyError) {
		if (mListener != null) mListener.showProgress(this, false);
		// Also passes whether no user has been loaded yet, so ErrorUtils can handle the case with
		// no data on screen.
		ErrorUtils.show(getActivity(), volleyError, mModel.getUser().getValue() == null);
	}

	@Override
	public void onChangeDocument(String document) {

	}

	@Override
	public void noUserLogged() {
		if (mListener != null) mListener.showProgress(this, false);
		ErrorUtils.showErrorUserNotLogged(getActivity());
	}

	@Override
	public void onNetworkError() {
		// Network and credential errors are handled by a BaseAppActivity host; any other host
		// ignores them.
		if (getActivity() instanceof BaseAppActivity)
			((BaseAppActivity) getActivity()).onNetworkError();
	}

	@Override
	public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
		if (getActivity() instanceof BaseAppActivity)
			((BaseAppActivity) getActivity()).onCredentialsError(signInListener);
	}

	@Override
	public boolean hasDataNotSaved() {
		if (mModel != null) {
			synchronized (mModel.changePolicy) {
				UserUpdateRequest updatedUser = getUserUpdateRequest();

				User currentUser = mModel.getUser().getValue();
				if (currentUser != null) {
					return !equals(currentUser.getImageData(), updatedUser.getImageData())
							|| !equals(currentUser.getFirstName(), updatedUser.getFirstName())
							|| !equals(currentUser.getLastName(), updatedUser.getLastName())
							|| !equals(currentUser.getDocumentTypeId(), StringUtils.toString(updatedUser.getDocumentTypeId()))
							|| !equals(currentUser.getDocumentNumber(), updatedUser.getDocumentNumber())
							|| !equals(currentUser.getMobilePrefix(), updatedUser.getMobilePrefix())
							|| !equals(currentUser.getMobilePhone(), updatedUser.getMobilePhone())
							|| mModel.changePolicy == null
							|| BooleanUtils.isTrue(mModel.changePolicy.getValue());
				}
			}
		}
		return false;
	}

	/**
	 * Counts null and empty as equal, so a null stored name against an empty field is not an
	 * unsaved change.
	 */
	public boolean equals(String a, String b) {
		return StringUtils.isEmpty(a) && StringUtils.isEmpty(b) || StringUtils.equals(a, b);
	}

	@Override
	public void saveDataNotSaved() {
		saveUserData(true);
	}

	/**
	 * Implemented by the host activity to show progress for this fragment and to open the change
	 * password screen.
	 */
	public interface Listener {

		void showProgress(AccountSettingsFragment fragment, Boolean show);

		void goToChangePasswordView();
	}
}
