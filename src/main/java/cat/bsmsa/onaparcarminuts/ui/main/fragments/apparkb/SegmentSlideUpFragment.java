/*
 * Shows a slide-up panel for one parking segment: a tinted icon, the type name, city, street,
 * schedule, rate and maximum stay. newInstance packs the values into the argument Bundle. onCreate
 * copies them into a SegmentSlideUpViewModel, onViewCreated binds the views through
 * SegmentSlideUpViewHolder, and onStart fills them. The lifecycle runs onViewCreated before
 * onStart, so mViewHolder exists when updateUI reads it.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.apparkb;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.ImageUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

public class SegmentSlideUpFragment extends BaseAppFragment {

  public static final String SEGMENT_ID = "SEGMENT_ID";
  public static final String SEGMENT_TYPE = "SEGMENT_TYPE";
  public static final String MAXIMUM_TIME = "MAXIMUM_TIME";
  public static final String MAXIMUM_TIME_MINUTES = "MAXIMUM_TIME_MINUTES";
  public static final String CITY_ID = "CITY_ID";
  public static final String SEGMENT = "SEGMENT";
  public static final String PLACES = "PLACES";
  public static final String FRACTION_AMOUNT = "FRACTION_AMOUNT";
  public static final String RATE = "RATE";
  public static final String SCHEDULE = "SCHEDULE";
  public static final String LAT = "LAT";
  public static final String LON = "LON";
  /**
   * Class tag
   */
  private static final String TAG = SegmentSlideUpFragment.class.getSimpleName();
  private SegmentSlideUpViewHolder mViewHolder;
  private SegmentSlideUpViewModel mModel;


  /**
   * Missing integers become sentinels: segmentId, maximumTimeMinutes and cityId become -1, places
   * becomes 0, and a null maximumTime becomes an empty string. fractionAmount, lon and lat must be
   * non-null, because putDouble takes a primitive and unboxing null throws NullPointerException.
   */
  public static SegmentSlideUpFragment newInstance(Integer segmentId, String segmentType, String maximumTime, Integer maximumTimeMinutes, String segment, Integer places, Double fractionAmount, String rate, String schedule, Double lon, Double lat, Integer cityId) {
    SegmentSlideUpFragment instance = new SegmentSlideUpFragment();
    Bundle args = new Bundle();
    args.putInt(SEGMENT_ID, segmentId != null ? segmentId : -1);
    args.putString(SEGMENT_TYPE, segmentType);
    args.putString(MAXIMUM_TIME, maximumTime == null ? "" : maximumTime);
    args.putInt(MAXIMUM_TIME_MINUTES, maximumTimeMinutes != null ? maximumTimeMinutes : -1);
    args.putInt(CITY_ID, cityId != null ? cityId : -1);
    args.putString(SEGMENT, segment);
    args.putInt(PLACES, places != null ? places : 0);
    args.putDouble(FRACTION_AMOUNT, fractionAmount);
    args.putString(RATE, rate);
    args.putString(SCHEDULE, schedule);
    args.putDouble(LON, lon);
    args.putDouble(LAT, lat);
    instance.setArguments(args);
    return instance;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mModel = new SegmentSlideUpViewModel(getActivity());
    // An absent int key reads as 0, except maximumTimeMinutes, whose explicit -1 default matches
    // the sentinel used by newInstance; setCity also resolves the city name here.
    if (getArguments() != null) {
      mModel.setSegmentId(getArguments().getInt(SEGMENT_ID));
      mModel.setSegmentType(getArguments().getString(SEGMENT_TYPE));
      mModel.setMaximumTime(getArguments().getString(MAXIMUM_TIME));
      mModel.setMaximumTimeMinutes(getArguments().getInt(MAXIMUM_TIME_MINUTES, -1));
      mModel.setCity(getArguments().getInt(CITY_ID));
      mModel.setSegment(getArguments().getString(SEGMENT));
      mModel.setPlaces(getArguments().getInt(PLACES));
      mModel.setFractionAmount(getArguments().getDouble(FRACTION_AMOUNT));
      mModel.setRate(getArguments().getString(RATE));
      mModel.setSchedule(getArguments().getString(SCHEDULE));
      mModel.setLat(getArguments().getDouble(LAT));
      mModel.setLng(getArguments().getDouble(LON));
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    updateUI();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_slider_up_segment, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mViewHolder = new SegmentSlideUpViewHolder(getView());
    // Registering a listener makes the root clickable, so taps on the panel are consumed here
    // rather than reaching views behind it.
    getView().setOnClickListener(vieww -> {
    });
  }

  private void updateUI() {
    try {
      // One colour, chosen by segment type, tints both the icon and the title text, and the type's
      // display name serves as the title and as the icon's accessibility description.
      Drawable drawable = getResources().getDrawable(R.mipmap.ic_blava);
      mViewHolder.mIcon.setImageDrawable(ImageUtils.tint(mViewHolder.mIcon, drawable, TicketHelper.getColorBySegmentType(mModel.getSegmentType())));
      String subtitle = TicketHelper.getNameBySegmentType(getContext(), mModel.getSegmentType());
      mViewHolder.mIcon.setContentDescription(subtitle);
      mViewHolder.mTitle.setText(subtitle);
      mViewHolder.mTitle.setTextColor(TicketHelper.getColorBySegmentType(mModel.getSegmentType()));
      // City and street rows use GONE when their value is null, so the layout closes the gap
      // instead of leaving a blank line.
      if (mModel.getCity() != null) {
        mViewHolder.mSubtitle.setText(mModel.getCity());
        mViewHolder.mSubtitle.setVisibility(View.VISIBLE);
      } else mViewHolder.mSubtitle.setVisibility(View.GONE);
      if (mModel.getSegment() != null) {
        mViewHolder.mAddress.setText(mModel.getSegment());
        mViewHolder.mAddress.setVisibility(View.VISIBLE);
      } else mViewHolder.mAddress.setVisibility(View.GONE);
      mViewHolder.mSchedule.setText(mModel.getSchedule());
      // For the Barcelona entity the rate is built from fractionAmount, so 2.5 gives "2.5 €/"
      // followed by the hour string; other cities show the rate text unchanged.
      if (TicketHelper.isBarcelonaByJuridicId(mModel.getCityId())) {
        mViewHolder.mRate.setText("" + mModel.getFractionAmount() + " €/" + getResources().getString(R.string.hour));
      } else mViewHolder.mRate.setText(mModel.getRate());
      mViewHolder.mMaxTime.setText(getMaxTime());

    } catch (Exception e) {
      // Any failure is logged and swallowed, so views set before the failing step keep their new
      // values and the rest stay as inflated.
      Log.e(TAG, "updateUI: " + e.getMessage(), e);
    }

  }

  /**
   * A positive maximumTimeMinutes wins and is formatted by getTime. Otherwise a non-empty
   * maximumTime gets an "h" suffix, so "2" gives "2h". The -1 sentinel together with an empty
   * string yields "".
   */
  private String getMaxTime() {
    if (mModel.getMaximumTimeMinutes() > 0)
      return getTime(mModel.getMaximumTimeMinutes());
    if (!StringUtils.isEmpty(mModel.getMaximumTime()))
      return mModel.getMaximumTime() + "h";
    else return "";
  }

  /**
   * Splits the total into hours and remaining minutes, so 135 gives 2 and 15 and the text "2" +
   * hour_abbr + " 15" + min_abbr. A zero part is left out: 45 shows only minutes, and 120 ends
   * with the space after the hours.
   */
  private String getTime(int minutes) {
    int hours = minutes / 60;
    minutes = minutes % 60;

    StringBuilder str = new StringBuilder();
    str.append(hours > 0 ? hours + getResources().getString(R.string.hour_abbr) + " " : "");
    str.append(minutes > 0 ? minutes + getResources().getString(R.string.min_abbr) : "");
    return str.toString();
  }
}
