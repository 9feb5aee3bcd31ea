/*
 * Shows a slide-up panel for a shared vehicle picked on the map. newInstance builds an InfoPoi
 * from the category name and map feature and stores it as a Serializable argument. onCreate wraps
 * it in SharingPoiInfoSlideUpViewModel, onViewCreated binds SharingPoiInfoSlideUpViewHolder and
 * fills it in setUp, and onStart sizes the vehicle image. The image height is cached per operator
 * in the static imageHeight map, so only the first panel for an operator waits for a layout pass
 * to measure it. The open-app button leads to onClickOpenApp, which prefers the deep link over the
 * plain package.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.sharings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.ServicesAnalytics;
import cat.bsmsa.onaparcarminuts.helpers.sharings.SharingHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.smou.model.Category;

import com.google.maps.android.data.Feature;

import java.util.HashMap;
import java.util.Map;

public class SharingPoiInfoSlideUpFragment extends BaseAppFragment implements SharingPoiInfoSlideUpViewHolder.Listener
{

SharingPoiInfoSlideUpViewHolder mHolder;

SharingPoiInfoSlideUpViewModel mModel;

/**
 * Shared by every instance for the life of the process, mapping operator name to image height in
 * pixels; instances with no InfoPoi use the key "none".
 */
public static Map<String, Integer> imageHeight = new HashMap<>();

Listener mListener;

public static Fragment newInstance(Category category, final Feature feature)
{
    // The category name becomes the InfoPoi operator, which drives the logo checks, the package
    // and deep link fallbacks and the height cache key.
    return newInstance(new SharingPoiInfoSlideUpViewModel.InfoPoi(category.getName(), feature));
}

public static SharingPoiInfoSlideUpFragment newInstance(final SharingPoiInfoSlideUpViewModel.InfoPoi info)
{
    final Bundle bundle = new Bundle();
    bundle.putSerializable(Params.INFO, info);

    SharingPoiInfoSlideUpFragment recFragment = new SharingPoiInfoSlideUpFragment();
    recFragment.setArguments(bundle);
    return recFragment;
}

@Override
public void onCreate(@Nullable Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
    SharingPoiInfoSlideUpViewModel.InfoPoi info = null;
    // With no INFO argument, info stays null and setUp later closes the panel.
    if (getArguments() != null && getArguments().containsKey(Params.INFO)) {
        info = (SharingPoiInfoSlideUpViewModel.InfoPoi) getArguments().getSerializable(Params.INFO);
    }
    mModel = new SharingPoiInfoSlideUpViewModel(getContext(), info);
}

@Override
public void onStart()
{
    super.onStart();
    String operator;
    if (mModel.getInfoPoi() != null){
        operator = mModel.getInfoPoi().getOperator();
    }else{
        operator = "none";
    }
    // A cached height skips measuring: the image gets that height and a width in proportion to the
    // vehicle picture.
    if (imageHeight != null && imageHeight.containsKey(operator)){
        Integer height = imageHeight.get(operator);
        mHolder.image.getLayoutParams().height = height;
        mHolder.image.getLayoutParams().width = getWidth(height);
        mHolder.image.requestLayout();
    }else
    {
        // Mide la vista info tras el layout y guarda la altura por operador
        final String op = operator;
        // Otherwise the code waits until info has been laid out, because its measured height is
        // zero before then.
        mHolder.info.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                //Para que no se vuelva a llamar mas
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // removeOnGlobalLayoutListener exists only from API 16, so older devices use
                    // the older name for the same removal.
                    mHolder.info.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mHolder.info.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // La imagen ocupa el 90% de la altura de info
                int height = (int) (mHolder.info.getMeasuredHeight() * 0.9);
                if (imageHeight == null) imageHeight = new HashMap<>();
                // Later panels for the same operator reuse this value in onStart without waiting
                // for layout.
                imageHeight.put(op, height);
                mHolder.image.getLayoutParams().height = height;
                mHolder.image.getLayoutParams().width = getWidth(height);
                mHolder.image.requestLayout();
            }
        });
    }
}

@Nullable
@Override
public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
{
    return inflater.inflate(R.layout.fragment_slider_up_sharing, null);
}

@Override
public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
{
    super.onViewCreated(view, savedInstanceState);
    mHolder = new SharingPoiInfoSlideUpViewHolder(view, this);
    setUp();
}

/**
 * Calcula el ancho de la imagen proporcional al alto
 */
private int getWidth(int targetHeight)
{
    try {
        // Reads the size of the drawable SharingHelper picks for this vehicle. A drawable that is
        // not a bitmap, or a picture of zero height, raises an exception that lands in the catch.
        Bitmap resizedBitmap = ((BitmapDrawable) getResources().getDrawable(SharingHelper.getVehicleImage(getContext(), mModel.getInfoPoi()))).getBitmap();
        int srcHeight = resizedBitmap.getHeight();
        int srcWidth  = resizedBitmap.getWidth();
        // Integer arithmetic keeps the aspect ratio: a 200x100 bitmap scaled to height 90 gives
        // 200 * 90 / 100 = 180.
        return srcWidth * targetHeight / srcHeight;
    }catch (Exception e)
    {
        // On any failure the image is made square.
        return targetHeight;
    }

}

/**
 * Configura la UI amb els valors retornats
 */
private void setUp()
{
    SharingPoiInfoSlideUpViewModel.InfoPoi info = mModel.getInfoPoi();
    // Without an InfoPoi there is nothing to show, so the panel asks the activity to go back and
    // fills no view.
    if (info == null){
        onBackPressed();
    }else{
        mHolder.logo.setImageResource(SharingHelper.getLogo(getContext(), info));
        // Operators matched by isSeatMo or isAcciona get a logo height from their own dimension
        // resources; all others keep the layout's height.
        if (mModel.getInfoPoi().isSeatMo()){
            ViewGroup.LayoutParams params = mHolder.logo.getLayoutParams();
            params.height = getResources().getDimensionPixelOffset(R.dimen.size_height_seat_mo_logo);
            mHolder.logo.setLayoutParams(params);
        }else if (mModel.getInfoPoi().isAcciona()){
            ViewGroup.LayoutParams params = mHolder.logo.getLayoutParams();
            params.height = getResources().getDimensionPixelOffset(R.dimen.size_height_acciona_logo);
            mHolder.logo.setLayoutParams(params);
        }
        // de moment que no es vegi mai de moment
        mHolder.title.setVisibility(View.GONE);
        mHolder.lineSeparator.setVisibility(View.GONE);
        mHolder.image.setImageResource(SharingHelper.getVehicleImage(getContext(), info));
        mHolder.vehicleId.setText(info.getVehicleId());
        String type;
        // isMoto is true for every vehicle type except BICYCLE. Bicycles therefore show their
        // propulsion type and all other vehicles their vehicle type, each turned into text through
        // a string resource looked up by that value.
        if (info.isMoto()){
            type = AndroidUtils.getStringResourceByName(getContext(), info.getVehicleType());
        }else{
            type = AndroidUtils.getStringResourceByName(getContext(), info.getPropulsionType());
        }
        mHolder.type.setText(type);
        // An empty result hides the type label.
        mHolder.type.setVisibility(isVisibleIf(StringUtils.isNotEmpty(type)));

        // The non-empty check matters because isElectric is true for any type other than HUMAN or
        // COMBUSTION, so an empty type would pass it. With ELECTRIC and a charge of 75, the label
        // reads "75%".
        boolean showCharge = StringUtils.isNotEmpty(info.getPropulsionType()) && info.isElectric() && info.getCharge() != null;
        mHolder.charge.setVisibility(isVisibleIf(showCharge));
        mHolder.chargeImg.setVisibility(isVisibleIf(showCharge));
        if (showCharge) mHolder.charge.setText(info.getCharge() + "%");
        // Same condition onClickOpenApp checks, so the button only appears when tapping it can do
        // something.
        mHolder.openAppBtn.setVisibility(isVisibleIf(StringUtils.isNotEmpty(info.getAppPackage()) || StringUtils.isNotEmpty(info.getDeepLink())));
    }
}

private void onBackPressed()
{
    if (getActivity() != null) getActivity().onBackPressed();
}

@Override
public void onAttach(@NonNull Context context)
{
    super.onAttach(context);
    // mListener stays null when the hosting activity does not implement Listener.
    if (getActivity() instanceof Listener) mListener = (Listener) getActivity();
}

/*******************/
/* INTERFACE LISTENER */
/*******************/
@Override
public void onClickOpenApp()
{
    SharingPoiInfoSlideUpViewModel.InfoPoi info = mModel.getInfoPoi();
    // The guard repeats the button's visibility rule, so a tap with neither package nor deep link
    // does nothing, not even analytics.
    if (info != null && (StringUtils.isNotEmpty(info.getAppPackage()) || StringUtils.isNotEmpty(info.getDeepLink()))){
        new ServicesAnalytics(new AnalyticsManager(getContext())).sendSharing(info.getOperator());
        showLeavingAppDialog((dialog, which) -> {
            dialog.dismiss();
            // A non-empty deep link wins, and the package is still passed along with it; otherwise
            // the app is opened by package alone.
            if (StringUtils.isNotEmpty(info.getDeepLink())){
                openDeepLink(info.getDeepLink(), info.getAppPackage());
            }else{
                openApp(info.getAppPackage());
            }
        });
    }
}


/**
 * Argument key for the InfoPoi, written by newInstance and read in onCreate.
 */
public final class Params
{
    public static final String INFO = "INFO";
}

interface Listener
{

}

}
