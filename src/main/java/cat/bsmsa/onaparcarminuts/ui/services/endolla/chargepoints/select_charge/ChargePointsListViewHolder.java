/*
 * Holds the toolbar and loading views of the charge point list screen, which ButterKnife binds
 * from the given activity when the holder is constructed.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class ChargePointsListViewHolder {

  @BindView(R.id.toolbar)
  protected Toolbar toolbar;
  @BindView(R.id.loading)
  protected View loading;

  protected ChargePointsListViewHolder(Activity target) {
    ButterKnife.bind(this, target);
  }

  /**
   * The empty handler still makes the loading view clickable, so taps on it are absorbed and do
   * not reach views underneath.
   */
  @OnClick({R.id.loading})
  public void onClick(View view) {
  }

}
