package cat.bsmsa.smou.model.json_data;

import java.io.Serializable;

/**
 * A car of the Drivy kind, filled by Gson from a feature's JSON_DATA.
 */
public class DrivyData implements Serializable {

    private String address;
    private String description;
    private String image;

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
