/*
 * Identifies services by numeric id, maps ids to string resource names, and checks a service's
 * status string. Every isX method taking a Service goes through isServices, which returns false
 * for a null service or a null id.
 */
package cat.bsmsa.onaparcarminuts.helpers.service;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Service;

public class ServicesHelper {

    public static final String SERVICE_ENABLED = "enabled";

    public static final String SERVICE_DISABLED = "disabled";

    /**
     * Each nested class pairs a service id with the string resource for its display name; getName
     * switches on these ids.
     */
    public static class Services {

        public static final class  ApparkB {
            public static final int ID = 1;
            public static final int name = R.string.apparkb;
        }

        public static final class  AgilPark {
            public static final int ID = 2;
            public static final int name = R.string.agilpark;
        }

        public static final class  Endolla {
            public static final int ID = 3;
            public static final int name = R.string.endolla;
        }

        public static final class  Bicing {
            public static final int ID = 4;
            public static final int name = R.string.bicing;
        }

    }

    public static class Mandatory {
        public static final String VEHICLE = "vehicle";
        public static final String CREDITCARD = "creditcard";
    }

    public static boolean isApparkB(Service service) {
        return isServices(service, Services.ApparkB.ID);
    }

    public static boolean isAgilPark(Service service) {
        return isServices(service, Services.AgilPark.ID);
    }

    public static boolean isEndolla(Service service) {
        return isServices(service, Services.Endolla.ID);
    }

    public static boolean isBicing(Service service) {
        return isServices(service, Services.Bicing.ID);
    }

    /**
     * An overload for a bare id, where null gives false.
     */
    public static boolean isBicing(Integer serviceId) {
        return (serviceId!=null && Services.Bicing.ID==serviceId.intValue());
    }

    /**
     * Passes the int, boxed by Java, to equals on the service's id; both null checks must come
     * first to avoid calling equals on null.
     */
    private static boolean isServices(Service service,int serviceId) {
        if ( service != null
             && service.getServiceId() != null
             && service.getServiceId().equals( serviceId ) ) {
            return true;
        }
        return false;
    }

    /**
     * The check is case-insensitive, so "ENABLED" and "Enabled" also count. A null service or a
     * null status gives false.
     */
    public static boolean isEnabled(Service service) {
        return (service!=null && SERVICE_ENABLED.equalsIgnoreCase(service.getStatus()));
    }

    /**
     * Unknown ids land in the default branch with ApparkB, so getName(7) returns R.string.apparkb.
     */
    public static int getName(int serviceId) {
        int name;
        switch (serviceId)
        {
            case Services.AgilPark.ID:
                name = Services.AgilPark.name;
                break;

            case Services.Endolla.ID:
                name = Services.Endolla.name;
                break;

            case Services.Bicing.ID:
                name = Services.Bicing.name;
                break;

            case Services.ApparkB.ID:
            default:
                name = Services.ApparkB.name;
                break;
        }
        return name;
    }
}
