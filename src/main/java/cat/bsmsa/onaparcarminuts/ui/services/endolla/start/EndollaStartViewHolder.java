/*
 * Binds the start screen's toolbar and loading view from the activity layout. It registers itself
 * as the loading view's click listener, so taps on that view are consumed by the empty onClick and
 * don't reach views beneath it.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.start;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class EndollaStartViewHolder extends ViewHolder implements View.OnClickListener {

    protected Toolbar toolbar;
    protected View loading;

    protected EndollaStartViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    protected void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loading = findViewById(R.id.loading);
        loading.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
