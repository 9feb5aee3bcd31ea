/*
 * Connects an AccountSettingsViewHolder to its layout. The constructor looks up each annotated id
 * in the source view, stores the view in the holder's field and, for the five clickable views,
 * sets a debouncing click listener that calls the holder's matching handler. It keeps its own
 * references to those five views so that unbind can still detach their listeners after the
 * holder's fields are nulled. unbind may be called only once; a second call throws.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class AccountSettingsViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; null marks the bindings as already cleared.
   */
  private AccountSettingsViewHolder target;

  /**
   * The five click-view fields duplicate holder fields because unbind nulls the holder's fields
   * before it removes the listeners.
   */
  private View profileImageLayoutClick;

  private View btnUpdateClick;

  private View btnRemoveClick;

  private View btnTypeDocumentClick;

  private View btnChangePasswordClick;

  /**
   * The target parameter is final because the anonymous click listeners capture it, so each
   * listener keeps the holder reachable until unbind removes it.
   */
  public AccountSettingsViewHolder_ViewBinding(final AccountSettingsViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.profile_image_layout, "field 'profileImageLayout' and method 'onClickAddImage'");
    target.profileImageLayout = view;
    profileImageLayoutClick = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
    // being handled, so a fast double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddImage(p0);
      }
    });
    target.profilePlaceHolder = Utils.findRequiredView(source, R.id.profile_placeholder, "field 'profilePlaceHolder'");
    target.profilePlaceHolderImage = Utils.findRequiredViewAsType(source, R.id.profile_placeholder_image, "field 'profilePlaceHolderImage'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.type_document, "field 'btnTypeDocument' and method 'onClickTypeDocument'");
    target.btnTypeDocument = view;
    btnTypeDocumentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTypeDocument(p0);
      }
    });
    target.btnTypeDocumentExpand = Utils.findRequiredView(source, R.id.expand_more, "field 'btnTypeDocumentExpand'");
    target.textTypeDocument = Utils.findRequiredViewAsType(source, R.id.text_type_document, "field 'textTypeDocument'", TextView.class);
    target.document = Utils.findRequiredViewAsType(source, R.id.document, "field 'document'", EditText.class);
    target.prefixPhone = Utils.findRequiredViewAsType(source, R.id.prefix_phone, "field 'prefixPhone'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_update, "field 'btnUpdate' and method 'onUpdateButtonClicked'");
    // castView checks that the found view really is a Button and reports this id and field if it
    // is not.
    target.btnUpdate = Utils.castView(view, R.id.button_update, "field 'btnUpdate'", Button.class);
    btnUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_remove_account, "field 'btnRemove' and method 'onRemoveButtonClicked'");
    target.btnRemove = Utils.castView(view, R.id.button_remove_account, "field 'btnRemove'", Button.class);
    btnRemoveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "field 'btnChangePassword' and method 'onClickChangePassword'");
    target.btnChangePassword = view;
    btnChangePasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePassword(p0);
      }
    });
    // The switches get no listener here; the holder's addListeners attaches them after binding
    // returns.
    target.termsSwitch3 = Utils.findRequiredViewAsType(source, R.id.switch_terms_level_3, "field 'termsSwitch3'", Switch.class);
    target.termsSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_terms_level_1, "field 'termsSwitch1'", Switch.class);
  }

  @Override
  public void unbind() {
    AccountSettingsViewHolder target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the click-view
    // references, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any teardown, so this object is marked unbound from this point
    // on.
    this.target = null;

    target.profileImageLayout = null;
    target.profilePlaceHolder = null;
    target.profilePlaceHolderImage = null;
    target.profileImage = null;
    target.company = null;
    target.email = null;
    target.firstName = null;
    target.lastName = null;
    target.btnTypeDocument = null;
    target.btnTypeDocumentExpand = null;
    target.textTypeDocument = null;
    target.document = null;
    target.prefixPhone = null;
    target.phone = null;
    target.btnUpdate = null;
    target.btnRemove = null;
    target.btnChangePassword = null;
    target.termsSwitch3 = null;
    target.termsSwitch1 = null;

    // Removing the listeners drops the views' references to the anonymous classes and, through
    // them, to the holder.
    profileImageLayoutClick.setOnClickListener(null);
    profileImageLayoutClick = null;
    btnTypeDocumentClick.setOnClickListener(null);
    btnTypeDocumentClick = null;
    btnUpdateClick.setOnClickListener(null);
    btnUpdateClick = null;
    btnRemoveClick.setOnClickListener(null);
    btnRemoveClick = null;
    btnChangePasswordClick.setOnClickListener(null);
    btnChangePasswordClick = null;
  }
}
