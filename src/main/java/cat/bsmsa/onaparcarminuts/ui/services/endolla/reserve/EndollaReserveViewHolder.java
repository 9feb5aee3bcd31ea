/*
 * Binds the toolbar and the loading overlay from the activity layout. The overlay gets a click
 * listener that does nothing, which makes it clickable, so while visible it takes taps meant for
 * views beneath it.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.reserve;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class EndollaReserveViewHolder extends ViewHolder implements View.OnClickListener {

    protected Toolbar toolbar;
    protected View loading;

    protected EndollaReserveViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    protected void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loading = findViewById(R.id.loading);

        loading.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }
}
