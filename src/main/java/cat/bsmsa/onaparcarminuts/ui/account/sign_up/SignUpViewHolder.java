/*
 * Holds the sign-up screen's toolbar and loading view. The constructor has ButterKnife fill the
 * annotated fields from the activity's layout and attach onClick to the loading view.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class SignUpViewHolder {

  @BindView(R.id.toolbar)
  protected Toolbar toolbar;

  @BindView(R.id.loading)
  protected View progressBar;

  protected SignUpViewHolder(Activity activity) {
    ButterKnife.bind(this, activity);
  }

  /**
   * Even empty, this handler makes the loading view clickable, so taps landing on it stop there.
   */
  @OnClick(R.id.loading)
  public void onClick(View view) { }
}
