/*
 * Wraps one Ticket as a row of the ticket history list. Each HistoryAdapter.Item query is answered
 * either straight from the ticket's own fields or by asking TicketHelper to classify it: Endolla,
 * Bicing, finished, annulled, unpaid, logo and color. Equality and hash both delegate to the
 * wrapped ticket, so a row's identity follows the ticket rather than the wrapper.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments.items;

import cat.bsmsa.onaparcarminuts.api.model.Ticket;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments.HistoryAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class TicketItem implements HistoryAdapter.Item {

  /**
   * The wrapped ticket must not be null, because every getter and equals read from it.
   */
  final Ticket ticket;

  public TicketItem(Ticket ticket) {
    this.ticket = ticket;
  }

  public Ticket getTicket() {
    return ticket;
  }

  @Override
  public String getName() {
    return ticket.getPlateNumber();
  }

  @Override
  public Date getDate() {
    return ticket.getStartDate();
  }

  @Override
  public boolean isEndollaTicket() {
    return TicketHelper.isEndollaTicket(ticket);
  }

  @Override
  public boolean isTicket() {
    return TicketHelper.isTicket(ticket);
  }


  @Override
  public BigDecimal getAmount() {
    return ticket.getAmount();
  }

  @Override
  public boolean isFinished() {
    return TicketHelper.isFinished(ticket);
  }

  @Override
  public boolean isAnnulation() {
    return TicketHelper.isAnnulation(ticket);
  }

  @Override
  public Integer getTime() {
    return ticket.getParkTime();
  }

  @Override
  public String getCityName() {
    // A ticket without a city yields a null name instead of throwing.
    return ticket.getCity() != null ? ticket.getCity().getName() : null;
  }

  @Override
  public boolean isUnpaid() {
    return TicketHelper.isUnpaid(ticket);
  }

  @Override
  public int getLogo() {
    return TicketHelper.getLogo(ticket);
  }

  @Override
  public int getColor() {
    return TicketHelper.getColor(ticket);
  }

  @Override
  public boolean isBicing() {
    return TicketHelper.isBicingTrip(ticket);
  }

  /**
   * Rows of the same ticket are equal, so a ticket checked for mailing stays checked when the list
   * is rebuilt.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof TicketItem && ticket.equals(((TicketItem) o).ticket);
  }

  /**
   * Kept in line with equals so that hash-based sets of checked rows still find a rebuilt row of
   * the same ticket.
   */
  @Override
  public int hashCode() {
    return ticket.hashCode();
  }
}
