/*
 * Derives how a ticket is shown (colour, localized zone name, banner and logo) and sorts tickets
 * by service, type and status. Colour and name lookups find a ZoneType by segment type or by zone
 * type id through a new ZoneTypeDao, then share one path, getColor or getName, which falls back to
 * a grey default or an empty string. Service checks go to ServicesHelper. Banner and logo choice
 * test Endolla before AgilPark, so the first matching service wins. Every method is static and
 * keeps no state between calls.
 */
package cat.bsmsa.onaparcarminuts.helpers.ticket;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.I18n;
import cat.bsmsa.onaparcarminuts.api.model.Ticket;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.TicketStatus;
import cat.bsmsa.onaparcarminuts.api.model.ZoneType;
import cat.bsmsa.onaparcarminuts.dao.ZoneTypeDao;
import cat.bsmsa.onaparcarminuts.helpers.city.CityHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.utils.ColorUtils;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;

public class TicketHelper {

    /**
     * Hex colour used when a zone type is missing or has an empty RGB string; ColorUtils parses it
     * the same way as zone colours.
     */
    public static final String DEFAULT_COLOR = "#696969";
    /**
     * Display pattern: day/month/two-digit year, then 24-hour time with seconds.
     */
    public static final String DATE_FORMAT_TICKET = "dd/MM/yy HH:mm:ss";

    /**
     * Single-letter modifier codes; as compile-time constants they are allowed as static fields
     * even in this non-static inner class.
     */
    public class Modifier {
        public static final String AMOUNT = "A", EURO = "E", PERCENTAGE = "P";
    }

    /**
     * Ticket type ids compared with getTicketTypeId(); isTicket accepts both TICKET and TICKET_2
     * as an ordinary ticket.
     */
    public static class Type {
        public static final Integer TICKET = 1, ANNULATION = 2, REFUND = 3, TICKET_2 = 4;
    }

    /**
     * Ticket status ids; this class checks only UNPAID, in isUnpaid(TicketStatus).
     */
    public static class Status {
        public static final Integer TICKET = 1, UNPAID = 2, CANCELLED = 3, OTHER = 4;
    }

    /**
     * Zone type ids; only BLAVA is read here, by isBlueByZoneTypeId.
     */
    public static class Zone {
        public static final int ANNUL = -1;
        public static final int ON_STREET = 2002;
        public static final int OFF_STREET = 2003;
        public static final int BLAVA = 1;
        public static final int VERDA = 3;
        public static final int AMARILLO = 1009;
        public static final int PARQUING_BSM = 2001;
        public static final int VERDA_RESIDENTS = 2;
    }

    /**
     * Finds the zone type by segment type, so an unknown segment gets DEFAULT_COLOR from
     * getColor(ZoneType).
     */
    public static int getColorBySegmentType(String segmentType) {
        ZoneType zoneType = getBySegmentType(segmentType);
        return getColor(zoneType);
    }

    public static int getColorByZoneTypeId(Integer zoneTypeId) {
        ZoneType zoneType = getZoneType(zoneTypeId);
        return getColor(zoneType);
    }

    /**
     * Passes the ticket's own zone type to getColor(ZoneType); the ticket itself must be non-null.
     */
    public static int getColor(TicketDetailed ticket) {
        return getColor(ticket.getZoneType());
    }

    public static int getColor(Ticket ticket) {
        return getColor(ticket.getZoneType());
    }

    /**
     * A null zone type and a null or empty RGB both fall back to DEFAULT_COLOR, so a colour is
     * produced even without zone data.
     */
    public static int getColor(ZoneType zoneType) {
        if (zoneType == null || StringUtils.isEmpty(zoneType.getRgb())) {
            return ColorUtils.getColor(TicketHelper.DEFAULT_COLOR);
        }
        return ColorUtils.getColor(zoneType.getRgb());
    }

    public static String getNameBySegmentType(Context context, String segmentType) {
        ZoneType zoneType = getBySegmentType(segmentType);
        return getName(context, zoneType);
    }

    public static String getNameByZoneTypeId(Context context, Integer zoneTypeId) {
        ZoneType zoneType = getZoneType(zoneTypeId);
        return getName(context, zoneType);
    }

    /**
     * Picks the Catalan, Spanish or English description through Language.getStringByLang. A
     * missing zone type, a missing description or a null localized string each give an empty
     * string instead of null.
     */
    public static String getName(Context context, ZoneType zoneType) {
        if (zoneType != null && zoneType.getDescription() != null) {
            I18n i18n = zoneType.getDescription();
            String name = Language.getStringByLang(context, i18n.getCat(), i18n.getEs(), i18n.getEn());
            if (name != null) {
                return name;
            }
        }
        return "";
    }

    /**
     * Calls equals on the boxed Integer after the null check, so a null id returns false instead
     * of failing on unboxing.
     */
    public static boolean isBlueByZoneTypeId(Integer zoneTypeId) {
        return zoneTypeId != null && zoneTypeId.equals(Zone.BLAVA);
    }


    // Nomès és restrictiu en cas de Barcelona
    public static boolean isBarcelonaByJuridicId(Integer juridicId) {
        // A null id is treated as Barcelona, and so are ids 3 and 1, so a ticket without a juridic
        // id falls under the Barcelona rule.
        return juridicId == null || juridicId.equals(3) || juridicId.equals(1); //Es posa un 1 per els tiquets en laravell
    }


    /**
     * Picks a banner in priority order: Endolla (on-street or off-street variant from
     * EndollaHelper), then AgilPark, then a city banner chosen by juridic id, then
     * banner_onstreet. A null ticket fails both service checks and ends at banner_onstreet.
     */
    public static int getBanner(TicketDetailed ticket) {
        if (isEndollaTicket(ticket)) {
            if (EndollaHelper.isOnStreet(ticket)) {
                return R.mipmap.banner_endolla_on;
            }

            return R.mipmap.banner_endolla_off;

        } else if (isAgilParkTicket(ticket)) {
            return R.mipmap.banner_bsm;
        } else {
            // Bànner segons l'identificador jurídic de la ciutat
            if (ticket != null && ticket.getCity() != null && ticket.getCity().getJuridicId() != null) {

                // Any juridic id not among these cases leaves the switch and gets the generic
                // on-street banner.
                switch (ticket.getCity().getJuridicId()) {
                    case CityHelper.City.SANTA_COLOMA:
                        return R.mipmap.banner_aj_stacoloma;

                    case CityHelper.City.BADALONA:
                        return R.mipmap.banner_aj_badalona;

                    case CityHelper.City.HOSPITALET:
                        return R.mipmap.banner_aj_hospitalet;

                    case CityHelper.City.SANT_JOAN_DESPI:
                        return R.mipmap.banner_aj_stjoandespi;

                    case CityHelper.City.SANT_JUST_DESVERN:
                        return R.mipmap.banner_aj_stjustdesvern;

                    case CityHelper.City.ESPLUGUES:
                        return R.mipmap.banner_aj_esplugues;

                    case CityHelper.City.CASTELLDEFELS:
                        return R.mipmap.banner_aj_castelldefels;

                    case CityHelper.City.EL_PRAT_DE_LLOBREGAT:
                        return R.mipmap.banner_aj_prat;

                    case CityHelper.City.MONTGAT:
                        return R.mipmap.banner_aj_montgat;

                    case CityHelper.City.ST_BOI:
                        return R.mipmap.banner_aj_stboidellobregat;

                    case CityHelper.City.BARBRA_DEL_VALLES:
                        return R.mipmap.banner_aj_barbera;

                    case CityHelper.City.VILADECANS:
                        return R.mipmap.banner_aj_viladecans;
                }
            }
            return R.mipmap.banner_onstreet;
        }
    }

    /**
     * Uses the same Endolla-then-AgilPark order as getBanner, then Bicing. Anything else,
     * including a null ticket, gets the ApparkB logo.
     */
    public static int getLogo(Ticket ticket) {
        if (isEndollaTicket(ticket)) {
            return R.mipmap.logo_endoll_black;
        } else if (isAgilParkTicket(ticket)) {
            return R.mipmap.agilpark_horitzontal;
        } else if (isBicingTrip(ticket)) {
            return R.mipmap.bicing;
        } else {
            return R.mipmap.apparkb_horitzontal;
        }

    }

    /**
     * Every service predicate returns false for a null ticket before passing the ticket's service
     * to ServicesHelper.
     */
    public static boolean isApparkBTicket(TicketDetailed ticket) {
        return ticket != null && ServicesHelper.isApparkB(ticket.getService());
    }

    public static boolean isApparkBTicket(Ticket ticket) {
        return ticket != null && ServicesHelper.isApparkB(ticket.getService());
    }

    public static boolean isAgilParkTicket(TicketDetailed ticket) {
        return ticket != null && ServicesHelper.isAgilPark(ticket.getService());
    }

    public static boolean isAgilParkTicket(Ticket ticket) {
        return ticket != null && ServicesHelper.isAgilPark(ticket.getService());
    }

    public static boolean isBicingTrip(Ticket ticket) {
        return ticket != null && ServicesHelper.isBicing(ticket.getService());
    }

    public static boolean isBicingTrip(TicketDetailed ticket) {
        return ticket != null && ServicesHelper.isBicing(ticket.getService());
    }

    public static boolean isEndollaTicket(TicketDetailed ticket) {
        return ticket != null && ServicesHelper.isEndolla(ticket.getService());
    }

    public static boolean isEndollaTicket(Ticket ticket) {
        return ticket != null && ServicesHelper.isEndolla(ticket.getService());
    }

    /**
     * A ticket counts as finished once it has a stop date; the ticket must be non-null.
     */
    public static boolean isFinished(TicketDetailed ticket) {
        return ticket.getStopDate() != null; // El tiquet ha sigut tancat
    }

    public static boolean isFinished(Ticket ticket) {
        return ticket.getStopDate() != null; // El tiquet ha sigut tancat
    }


    /**
     * Checks each level for null because equals is called on the boxed id. The TicketDetailed
     * overload calls equals on the constant instead, which accepts a null id but still needs a
     * non-null ticket.
     */
    public static boolean isAnnulation(Ticket ticket) {
        return ticket != null &&
                ticket.getTicketType() != null &&
                ticket.getTicketType().getTicketTypeId() != null &&
                ticket.getTicketType().getTicketTypeId().equals(TicketHelper.Type.ANNULATION);
    }

    public static boolean isAnnulation(TicketDetailed ticket) {
        return ticket.getTicketType() != null &&
                TicketHelper.Type.ANNULATION.equals(ticket.getTicketType().getTicketTypeId());
    }

    public static boolean isRefund(TicketDetailed ticket) {
        return ticket.getTicketType() != null &&
                TicketHelper.Type.REFUND.equals(ticket.getTicketType().getTicketTypeId());
    }

    /**
     * Type id 1 (TICKET) and type id 4 (TICKET_2) both count as an ordinary ticket.
     */
    public static boolean isTicket(TicketDetailed ticket) {
        return ticket.getTicketType() != null &&
                (TicketHelper.Type.TICKET.equals(ticket.getTicketType().getTicketTypeId()) ||
                        TicketHelper.Type.TICKET_2.equals(ticket.getTicketType().getTicketTypeId()));
    }

    public static boolean isTicket(Ticket ticket) {
        return ticket.getTicketType() != null &&
                (TicketHelper.Type.TICKET.equals(ticket.getTicketType().getTicketTypeId()) ||
                        TicketHelper.Type.TICKET_2.equals(ticket.getTicketType().getTicketTypeId()));
    }

    /**
     * Both ticket overloads guard the ticket, then defer to the TicketStatus check, which also
     * guards a null status.
     */
    public static boolean isUnpaid(TicketDetailed ticket) {
        return ticket != null && isUnpaid(ticket.getTicketStatus());
    }

    public static boolean isUnpaid(Ticket ticket) {
        return ticket != null && isUnpaid(ticket.getTicketStatus());
    }

    public static boolean isUnpaid(TicketStatus ticketStatus) {
        return ticketStatus != null &&
                TicketHelper.Status.UNPAID.equals(ticketStatus.getTicketStatusId());
    }

    /**
     * Only Endolla and AgilPark tickets allow sending a bill; a null ticket gives false because
     * both predicates guard it.
     */
    public static boolean canSendBill(Ticket ticket) {
        return isEndollaTicket(ticket) || isAgilParkTicket(ticket);
    }

    public static boolean canSendBill(TicketDetailed ticket) {
        return isEndollaTicket(ticket) || isAgilParkTicket(ticket);
    }


    /*
     * Retorna una llista de barcodeFormat a partir d'una llista de strings amb els noms corresponents
     * */
    public static List<BarcodeFormat> getFormats(List<String> formatNames) {
        // Matches each name case-insensitively against every ZBar format. Names with no match are
        // dropped, the result keeps input order, and a repeated name adds its format again. A null
        // list or a null name throws.
        List<BarcodeFormat> formats = new ArrayList<>();

        for (String name : formatNames) {
            for (BarcodeFormat fmt : BarcodeFormat.ALL_FORMATS) {
                if (name.equalsIgnoreCase(fmt.getName())) {
                    formats.add(fmt);
                }
            }
        }

        return formats;
    }


    /**
     * Creates a new ZoneTypeDao for each lookup; getColor and getName both accept a null result.
     */
    private static ZoneType getBySegmentType(String segmentType) {
        return new ZoneTypeDao().getBySegmentType(segmentType);
    }

    /**
     * Same as getBySegmentType, but looks the zone type up by its id.
     */
    private static ZoneType getZoneType(Integer zoneTypeId) {
        return new ZoneTypeDao().get(zoneTypeId);
    }


}
