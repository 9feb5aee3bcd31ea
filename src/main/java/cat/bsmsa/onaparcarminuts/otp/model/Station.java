package cat.bsmsa.onaparcarminuts.otp.model;

import java.io.Serializable;

/**
 * One bike station of the route planner's station list (parades.json), as Gson reads it.
 */
public class Station implements Serializable {

    Long id;
    String name;
    Double lat;
    Double lng;
    Integer bikes;
    Integer mechanical;
    Integer electric;
    Integer slots;

    Station() {

    }
}
