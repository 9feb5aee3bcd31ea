/*
 * Fills a finished-trip dialog with a title, the start and end stations with their times, and a
 * GIF that plays once before the content and buttons are revealed. The caller passes an
 * AlertDialog whose layout is already inflated and has title, content, origen, destination and gif
 * views. The trip id is saved first, which stops BicingTripHelper.showLastBicingTripDialog from
 * offering the same trip again. Glide loads the GIF asynchronously, and its listener decides when
 * the dialog's buttons become visible.
 */
package cat.bsmsa.onaparcarminuts.helpers.service.bicing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obteria.smou.bicing.api.model.CustomerTripBean;

public class BicingDialogHelper {

    public static void addBodyLastBicingTripClosedDialog(Context context, AlertDialog dialog, CustomerTripBean trip) {
        // Saving the trip id before touching any view marks this trip as shown even if a later
        // step throws. From then on, showLastBicingTripDialog returns false for this trip id.
        BicingPreferences.getInstance(context).getBicingConfig().edit().setLastTripIdFinishDialog(trip.getTripId()).apply();

        TextView title = dialog.findViewById(R.id.title);
        // A trip missing a station or a time (isBiciVista) gets the processing title instead of
        // the end-of-trip title.
        title.setText(BicingTripHelper.isBiciVista(trip) ? R.string.bicing_processing : R.string.bicing_end_trip_title);
        dialog.findViewById(R.id.content).setVisibility(View.VISIBLE);

        String origin = BicingTripHelper.getStartStationTitle(trip);
        String startDate = DateUtils.format(trip.getStartTime(), "HH:mm - dd/MM/yyyy");
        TextView originTv = dialog.findViewById(R.id.origen);
        // Each station view holds two lines: the station title from BicingHelper.getStationTitle,
        // then the time and date in HH:mm - dd/MM/yyyy form. With a null station name the first
        // line is empty.
        originTv.setText(origin + "\n" + startDate);

        String destination = BicingTripHelper.getEndStationTitle(trip);
        String endDate = DateUtils.format(trip.getEndTime(), "HH:mm - dd/MM/yyyy");
        TextView destinationTv = dialog.findViewById(R.id.destination);
        destinationTv.setText(destination + "\n" + endDate);

        DialogUtils.addButtonColors(context, dialog, R.color.textTeal);

        ImageView imageView = dialog.findViewById(R.id.gif);

        // skipMemoryCache(true) stops Glide from returning a drawable held in memory from an
        // earlier load. Each dialog therefore gets its own GifDrawable, with its own loop count
        // and animation callback.
        Glide.with(context)
                .asGif()
                .skipMemoryCache(true)
                .load(R.raw.bicing_parking_gif)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        dialog.findViewById(R.id.content).setVisibility(View.VISIBLE);
                        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null){
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                        }
                        if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null){
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                        }
                        if (dialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null){
                            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A loop count of 1 makes the animation play once and stop, which is what
                        // lets onAnimationEnd fire and reveal the buttons.
                        resource.setLoopCount(1);
                        // The callback is only registered while the dialog is still showing. If it
                        // was dismissed before the GIF arrived, nothing is revealed. Returning
                        // false lets Glide place the drawable into imageView as usual.
                        if (dialog != null && dialog.isShowing()){
                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    dialog.findViewById(R.id.content).setVisibility(View.VISIBLE);
                                    if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null){
                                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                                    }
                                    if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null){
                                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                                    }
                                    if (dialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null){
                                        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                        return false;
                    }
                })
                .into(imageView);

    }

}
