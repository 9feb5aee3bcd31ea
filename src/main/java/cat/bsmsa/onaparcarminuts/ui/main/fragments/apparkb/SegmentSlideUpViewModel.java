/*
 * Stores the segment values the fragment reads while filling its views, set one by one from the
 * argument Bundle in onCreate. Beyond plain storage, it resolves the city's display name through
 * JuridicEntityDao when the city id is set, so reads later need no lookup.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.apparkb;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.dao.JuridicEntityDao;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

class SegmentSlideUpViewModel extends ViewModel {

  private int segmentId;
  private String segmentType;
  private String maximumTime;
  private String segment;
  /**
   * Boxed, but setCity only ever assigns an int, so it is null only until setCity runs; it then
   * holds -1 when newInstance got no id, or 0 when the key was absent.
   */
  private Integer cityId;
  private Integer places;
  private Double fractionAmount;
  private String rate;
  private String schedule;
  private double lat;
  private double lng;
  /**
   * Display name filled by setCity; when it is null the fragment hides the subtitle row.
   */
  private String city;
  /**
   * Zero or below means no minute limit, and the fragment then falls back to the maximumTime
   * string.
   */
  private int maximumTimeMinutes;


  public SegmentSlideUpViewModel(Context context) {
    super(context);
  }

  public void setSegmentId(int segmentId) {
    this.segmentId = segmentId;
  }

  public int getSegmentId() {
    return segmentId;
  }

  public void setSegmentType(String segmentType) {
    this.segmentType = segmentType;
  }

  public String getSegmentType() {
    return segmentType;
  }

  public void setMaximumTime(String maximumTime) {
    this.maximumTime = maximumTime;
  }

  public String getMaximumTime() {
    return maximumTime;
  }

  public void setSegment(String segment) {
    this.segment = segment;
  }

  public String getSegment() {
    return segment;
  }

  public void setPlaces(Integer places) {
    this.places = places;
  }

  public Integer getPlaces() {
    return places;
  }

  public void setFractionAmount(Double fractionAmount) {
    this.fractionAmount = fractionAmount;
  }

  public Double getFractionAmount() {
    return fractionAmount;
  }

  public void setRate(String rate) {
    this.rate = rate;
  }

  public String getRate() {
    return rate;
  }

  public void setSchedule(String schedule) {
    this.schedule = schedule;
  }

  public String getSchedule() {
    return schedule;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public double getLat() {
    return lat;
  }

  public void setLng(double lng) {
    this.lng = lng;
  }

  public double getLng() {
    return lng;
  }

  public String getCity() {
    return city;
  }

  /**
   * Stores the id and its name in the same call, so the name always matches the current id; each
   * call repeats the lookup.
   */
  public void setCity(int cityId) {
    this.cityId = cityId;
    this.city = new JuridicEntityDao().gatName(cityId);
  }

  public Integer getCityId() {
    return cityId;
  }

  public void setMaximumTimeMinutes(int maximumTimeMinutes) {
    this.maximumTimeMinutes = maximumTimeMinutes;
  }

  public int getMaximumTimeMinutes() {
    return maximumTimeMinutes;
  }
}
