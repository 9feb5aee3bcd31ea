/*
 * Holds one display string as a search suggestion for the floating search view and writes it to a
 * Parcel as a single string. Reading it back goes through CREATOR, which calls the Parcel
 * constructor.
 */
package cat.bsmsa.onaparcarminuts.ui.main.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class NoResultsItem implements SearchSuggestion {

    final String body;

    public NoResultsItem(String body) {
        this.body = body;
    }

    public NoResultsItem(Parcel in) {
        body = in.readString();
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
    }

    public static final Parcelable.Creator<NoResultsItem> CREATOR = new NoResultsItemCreator();

    /**
     * The Parcel constructor reads back the single string that writeToParcel wrote.
     */
    public static class NoResultsItemCreator implements Parcelable.Creator<NoResultsItem> {
        @Override
        public NoResultsItem createFromParcel(Parcel in) {
            return new NoResultsItem(in);
        }

        @Override
        public NoResultsItem[] newArray(int size) {
            return new NoResultsItem[size];
        }
    }
}
