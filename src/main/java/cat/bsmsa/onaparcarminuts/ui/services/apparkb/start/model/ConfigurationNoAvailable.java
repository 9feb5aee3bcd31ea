/*
 * A Configuration with no segments whose id is its zone type's id negated, so zone type 3 gives
 * configuration id -3.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.model;

import cat.bsmsa.onaparcarminuts.api.model.Configuration;
import cat.bsmsa.onaparcarminuts.api.model.Segment;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationNoAvailable extends Configuration {
    @Override
    public List<Segment> getSegment() {
        return new ArrayList<>();
    }

    @Override
    public Integer getConfigurationId() {
       // Needs a zone type with an id set first, or this throws; NearConfigsNoAvailable sets one.
       return (getZoneType().getZoneTypeId().intValue()*-1);
    }
}
