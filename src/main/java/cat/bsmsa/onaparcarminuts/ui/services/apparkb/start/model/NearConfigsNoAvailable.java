/*
 * A NearConfigs whose configuration list holds one ConfigurationNoAvailable, built on the fly with
 * a ZoneType carrying this object's zone type id, which that configuration negates to form its own
 * id.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.model;

import cat.bsmsa.onaparcarminuts.api.model.Configuration;
import cat.bsmsa.onaparcarminuts.api.model.NearConfigs;
import cat.bsmsa.onaparcarminuts.api.model.ZoneType;

import java.util.ArrayList;
import java.util.List;

public class NearConfigsNoAvailable extends NearConfigs {
    @Override
    public List<Configuration> getConfigurations() {
        // A fresh list is built on every call, so changes made to a returned list are not kept.
        List<Configuration> configurations = new ArrayList<>();

        Configuration configuration = new ConfigurationNoAvailable();
        ZoneType z = new ZoneType();
        z.setZoneTypeId(getZoneTypeId());
        configuration.setZoneType(z);
        configurations.add(configuration);

        return configurations;
    }
}
