/*
 * Screen model that only hands its context to the shared ViewModel base.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.utils.ViewModel;

public class TicketCountUpViewModel extends ViewModel {

    public TicketCountUpViewModel(final Context context) {
        super(context);
    }

}
