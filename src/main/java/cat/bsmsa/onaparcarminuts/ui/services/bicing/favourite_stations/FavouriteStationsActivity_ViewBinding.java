/*
 * Connects the four views of the favourite-stations layout to the activity's fields by id, and
 * clears them again on unbind. Each lookup is required and fails at once if its id is missing from
 * the layout. The single-argument constructor searches the window's decor view.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.favourite_stations;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class FavouriteStationsActivity_ViewBinding implements Unbinder {
  private FavouriteStationsActivity target;

  public FavouriteStationsActivity_ViewBinding(FavouriteStationsActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public FavouriteStationsActivity_ViewBinding(FavouriteStationsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    FavouriteStationsActivity target = this.target;
    // Unbinding works only once: the target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loading = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
