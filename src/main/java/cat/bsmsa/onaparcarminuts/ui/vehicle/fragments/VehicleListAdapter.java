/*
 * Shows a list of Vehicle objects in a RecyclerView, one row_vehicle row per item.
 * onBindViewHolder fills the alias and plate number. It decodes the vehicle's base64 image into a
 * Bitmap, falling back to a placeholder view when there is no image or decoding fails. It shows an
 * eco badge when VehicleHelper classifies the ecological tag as eco, and it routes row taps to the
 * VehicleListAdapterListener. The constructor keeps the given list by reference, and getItemCount
 * and binding read it directly.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.helpers.vehicle.VehicleHelper;
import cat.bsmsa.onaparcarminuts.utils.ImageUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.util.List;

/**
 * Recycler view adapter for the vehicles list
 */
public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.VehicleRowViewHolder> {

    private static final String TAG = VehicleListAdapter.class.getSimpleName();

    /**
     * Read on every bind and count; the adapter makes no notify calls, so replacing the data means
     * building a new adapter, as the list fragment does.
     */
    private List<Vehicle> mDataset;
    /**
     * Used only to resolve the eco badge drawable.
     */
    private Context mContext;
    private VehicleListAdapterListener mListener;

    public VehicleListAdapter(Context context, List<Vehicle> dataset, VehicleListAdapterListener listener) {
        mContext = context;
        mDataset = dataset;
        mListener = listener;
    }

    public interface VehicleListAdapterListener {
        void onVehicleItemSelected(Vehicle vehicle);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public VehicleRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vehicle, parent, false);
        VehicleRowViewHolder vh = new VehicleRowViewHolder(v);
        vh.mListener = mListener;
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(VehicleRowViewHolder holder, int position) {

        // The captured item, not the position, reaches the click handler, so a tap reports the
        // vehicle bound to that row.
        final Vehicle item = mDataset.get(position);
        holder.name.setText(item.getAlias());
        holder.plateNumber.setText(item.getPlateNumber());

        // There are three outcomes. Empty image data shows the placeholder. Data that throws
        // during decoding, or yields null, also shows the placeholder. A decoded bitmap hides the
        // placeholder and shows the image.
        if(!StringUtils.isEmpty(item.getImageData())) {

            Bitmap bitmap = null;
            // Any decode exception is logged and treated as "no image", so one bad image string
            // does not break binding of the row.
            try {
                bitmap = ImageUtils.base64ToBitmap(item.getImageData());
            } catch (Exception e) {
                Log.e(TAG, "onBindViewHolder: " + e.getMessage(), e);
            }
            // Both visibilities are set on every bind because rows are recycled; a row that last
            // showed an image must be reset when it gets a vehicle without one.
            holder.image.setVisibility(bitmap != null? View.VISIBLE : View.GONE);
            holder.imagePlaceholder.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);

            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            }
        } else {
            holder.image.setVisibility(View.GONE);
            holder.imagePlaceholder.setVisibility(View.VISIBLE);
        }
        final boolean isEco = isEco(item);
        // Set on every bind for the same recycling reason, so a reused row never keeps a previous
        // vehicle's badge.
        holder.imgEco.setVisibility(isEco ? View.VISIBLE : View.GONE);
        if (isEco) {
            // The drawable id comes from VehicleHelper for this vehicle's tag and is only looked
            // up when the tag counts as eco.
            holder.imgEco.setImageDrawable(mContext.getResources().getDrawable(getImageEcoTag(item)));
        }
        // A new listener per bind replaces the one left by the recycled row's previous vehicle.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onVehicleItemSelected(item);
            }
        });
    }

    /* Check if a vehicle is eco
     * @param vehicle is the vehicle to check
     */
    private boolean isEco(Vehicle vehicle) {
        // A null vehicle counts as not eco, so its badge is hidden.
        return vehicle != null && VehicleHelper.isEco(vehicle.getEcologicalTag());
    }

    private int getImageEcoTag(Vehicle vehicle) {
        // Only called after isEco returned true for the same vehicle.
        return VehicleHelper.getImageEcoTag(vehicle.getEcologicalTag());
    }

    // Return the size of the dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Static, so it holds no reference to the adapter. The views are looked up once per inflated
     * row and reused on every bind.
     */
    public static class VehicleRowViewHolder extends RecyclerView.ViewHolder {
        private VehicleListAdapterListener mListener;

        protected TextView name;
        protected TextView plateNumber;
        public ImageView image;
        public View imagePlaceholder;
        public ImageView imgEco;

        public VehicleRowViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.vehicle_name);
            plateNumber = view.findViewById(R.id.vehicle_plate_number);
            image = view.findViewById(R.id.vehicle_image);
            imagePlaceholder = view.findViewById(R.id.vehicle_image_placeholder);
            imgEco = view.findViewById(R.id.vehicle_image_eco);
        }
    }
}
