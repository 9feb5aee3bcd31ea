package cat.bsmsa.onaparcarminuts.api;

import com.orm.SugarRecord;

import java.util.Date;

/**
 * A stored response body per URL, with the time it was stored (table CACHE, columns url,
 * response, last_update).
 */
public class Cache extends SugarRecord {
    private String url;
    private String response;
    private Date lastUpdate;

    public Cache() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
