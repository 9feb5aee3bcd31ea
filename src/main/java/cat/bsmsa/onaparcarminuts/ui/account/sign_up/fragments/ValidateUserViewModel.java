/*
 * Holds the activation email for the user-validation screen; it is set and read through plain
 * accessors with no checks, so it stays null until set.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.utils.ViewModel;

class ValidateUserViewModel extends ViewModel {

    private String activationEmail;

    ValidateUserViewModel(Context context) {
        super(context);
    }

    public String getActivationEmail() {
        return activationEmail;
    }

    public void setActivationEmail(String activationEmail) {
        this.activationEmail = activationEmail;
    }

}
