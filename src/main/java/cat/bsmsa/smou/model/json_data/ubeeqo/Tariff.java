/*
 * Holds the daily and hourly prices from a JSON "tariff" object, mapped by Gson field annotations.
 * Both are kept as text.
 */
package cat.bsmsa.smou.model.json_data.ubeeqo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tariff implements Serializable {

    @SerializedName("daily_price")
    private String dailyPrice;

    @SerializedName("hourly_price")
    private String hourlyPrice;


    public String getDailyPrice() {
        return dailyPrice;
    }

    public String getHourlyPrice() {
        return hourlyPrice;
    }


}
