/*
 * Pairs an autocomplete prediction's display text with its place id as a suggestion for the
 * floating search view. The id is what DataHelper.getPlaceLocation needs to look the place up.
 * Both strings go into a Parcel in the order body, then placeId.
 */
package cat.bsmsa.onaparcarminuts.ui.main.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

public class SearchItem implements SearchSuggestion {

    public static final String SEPARATOR = ", ";

    private final String body;
    private final String placeId;

    public SearchItem(String body, String placeId) {
        this.body = body;
        this.placeId = placeId;
    }

    public SearchItem(AutocompletePrediction prediction) {
        // Passing null as the style returns the full text without highlight spans, and toString
        // keeps plain characters only.
        this(prediction.getFullText(null).toString(), prediction.getPlaceId());
    }

    public String getBody() {
        return body;
    }

    public String getPlaceId() {
        return placeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(placeId);
    }

    public static final Parcelable.Creator<SearchItem> CREATOR = new Parcelable.Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first read gives the body and the
            // second the place id, matching the order writeToParcel used.
            return new SearchItem(in.readString(), in.readString());
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    @Override
    public String toString() {
        return "SearchItem: " + body;
    }
}
