/*
 * Shows either the parking-lot list or the detail of one parking lot in the single R.id.fragment
 * container. The choice comes from the launching intent's action and its PARKING_ID extra.
 * Choosing a lot in the list later swaps the same container to a detail view, reusing one detail
 * fragment kept in a field. The toolbar comes from ParkingViewHolder and is set as the support
 * action bar before getSupportActionBar() is called, so that call has a bar to return.
 */
package cat.bsmsa.onaparcarminuts.ui.parking;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Parking;
import cat.bsmsa.onaparcarminuts.ui.parking.fragments.detail.ParkingDetailFragment;
import cat.bsmsa.onaparcarminuts.ui.parking.fragments.list.ParkingsListFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;

/**
 * Parking Activity.
 */

public class ParkingActivity extends BaseAppActivity implements ParkingsListFragment.ParkingsListFragmentListener {

    /**
     * ViewHolder
     */
    private ParkingViewHolder mViewHolder;
    /**
     * Detail Fragment.
     */
    private ParkingDetailFragment detailFragment;

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);

        setTitle(null);
        mViewHolder = new ParkingViewHolder(this);
        setSupportActionBar(mViewHolder.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String action = getIntent().getAction();
        // The -1 default makes a missing extra fail the "> 0" test below, so the list is shown
        // instead.
        Integer parkingId = getIntent().getIntExtra(Params.PARKING_ID, -1);
        String parkingOwner = getIntent().getStringExtra(Params.PARKING_OWNER);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Calling equalsIgnoreCase on the constant keeps a null action from throwing. For example,
        // action "detail" with id 12 opens the detail, while action "DETAIL" with no id gets -1
        // and falls back to the list.
        if (Fragments.DETAIL.toString().equalsIgnoreCase(action) && parkingId > 0) {
            detailFragment = ParkingDetailFragment.newInstance(parkingId, parkingOwner);
            // commitAllowingStateLoss does not throw if the state was already saved, but the
            // change can then be lost on restore.
            transaction.replace(R.id.fragment, detailFragment, Fragments.DETAIL.toString())
                    .commitAllowingStateLoss();
            setTitle(R.string.parking_lot);
        } else {
            transaction.replace(R.id.fragment, new ParkingsListFragment(), Fragments.LIST.toString())
                    .commitAllowingStateLoss();
            setTitle(R.string.parking_lots);
        }

        setUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled as a back press first, then the base behaviour runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    /*
     * ==============================================================================================
     * ACTIVITY METHODS
     * ==============================================================================================
     */

    /**
     * Setup the Activity data.
     */
    private void setUp() {
        updateUI();
    }


    /*
     * ==============================================================================================
     * CALLBACKS
     * ==============================================================================================
     */

    /**
     * implements ParkingsListFragmentListener.onParkingItemSelected
     */
    @Override
    public void onParkingItemSelected(Parking parking) {
        // A detail fragment built from the intent is reused here; setParking changes which lot it
        // shows.
        if (detailFragment == null) {
            detailFragment = new ParkingDetailFragment();
        }
        detailFragment.setParking(parking);
        // This transaction is not added to the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, detailFragment, Fragments.DETAIL.toString())
                .commitAllowingStateLoss();
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void updateUI() {
    }


    /*
     * ==============================================================================================
     * INNER CLASS
     * ==============================================================================================
     */

    /**
     * Intent extra keys.
     */
    public final class Params {
        /**
         * Intent extra keys read in onCreate: the id must be positive to open the detail, and the
         * owner is passed to the detail fragment as is.
         */
        public static final String PARKING_ID = "PARKING_ID";
        public static final String PARKING_OWNER = "PARKING_OWNER";


    }

    /**
     * Implemented views.
     */
    public enum Fragments {
        /**
         * Each name serves both as the intent action compared in onCreate and as the fragment tag.
         */
        LIST("LIST"),
        DETAIL("DETAIL");

        private String name;

        Fragments(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

    }

}
