/*
 * Requests the price of a charge ticket from the park API and passes the returned Price to
 * success. There are two constructors, but execute sends only the ticket id with the auth value,
 * so the ticket must be set for a request to be built.
 */
package cat.bsmsa.onaparcarminuts.task.services.endolla;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.Price;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.Response;

import java.util.Date;

public abstract class GetPriceEndollaTask extends Task implements Response.Listener<Price> {

    private static final String TAG_GET_PRICE_ENDOLLA = "GET_PRICE_ENDOLLA";

    private TicketDetailed ticket;

    private ChargePoint chargePoint;
    private Vehicle vehicle;
    private Date startDate;
    private Date stopDate;

    protected GetPriceEndollaTask(Context context, TicketDetailed ticket, Date stopDate) {
        super(context);
        this.ticket = ticket;
        this.stopDate = stopDate;
    }

    /**
     * Records the current time as startDate when the task is created.
     */
    protected GetPriceEndollaTask(Context context, ChargePoint chargePoint, Vehicle vehicle) {
        super(context);
        this.chargePoint = chargePoint;
        this.vehicle = vehicle;
        this.startDate = new Date();
    }

    @Override
    public void execute() {
        // Only ticket.getTicketId() is sent; none of the other stored fields go into the request.
        Api.park().priceCharge(
                ticket.getTicketId(),
                getAuth(),
                this,
                this
        );
    }

    @Override
    public void onResponse(Price price){
        success(price) ;
    }

    @Override
    protected String getTagTask() {
        return TAG_GET_PRICE_ENDOLLA;
    }

    public abstract void success(Price price);

}
