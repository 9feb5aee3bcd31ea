package cat.bsmsa.smou.model.json_data.avancar;

import java.io.Serializable;

/**
 * A car of an Avancar station, filled by Gson from the station's JSON_DATA.
 */
public class Vehicle implements Serializable {

    private String makeModel;
    private Double hourlyRate;
    private Double dailyRate;
    private Images images;

    public String getMakeModel() {
        return makeModel;
    }

    public Double getHourlyRate() {
        return hourlyRate;
    }

    public Double getDailyRate() {
        return dailyRate;
    }

    public Images getImages() {
        return images;
    }

    /**
     * The car's picture URLs.
     */
    public static class Images implements Serializable {

        private String desktop;

        public String getDesktop() {
            return desktop;
        }
    }
}
