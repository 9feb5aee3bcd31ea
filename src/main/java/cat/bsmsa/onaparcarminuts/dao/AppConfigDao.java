/*
 * Stores one app configuration together with its ad and MaaS configuration lists through Sugar
 * ORM. save clears all three tables, writes the config, then saves each child row and stores the
 * lists on the config. get reads the first config row and attaches every Ads and MaasConfiguration
 * row to it. The child tables are read whole rather than filtered by config, so they stay matched
 * only while a single config is stored.
 */
package cat.bsmsa.onaparcarminuts.dao;

import cat.bsmsa.onaparcarminuts.api.model.Ads;
import cat.bsmsa.onaparcarminuts.api.model.AppConfig;
import cat.bsmsa.onaparcarminuts.api.model.MaasConfiguration;

import com.orm.SugarRecord;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

public class AppConfigDao extends Dao<AppConfig> {

    private static final String TAG = AppConfigDao.class.getSimpleName();

    public AppConfigDao() {
        super(AppConfig.class);
    }

    public AppConfig get() {
        AppConfig config = null;
        // Reads at most one row; when the table is empty the result is null and no child lists are
        // loaded.
        List<AppConfig> campaigns = Select.from(AppConfig.class).limit("1").list();
        if (campaigns != null && !campaigns.isEmpty()) {
            config = campaigns.get(0);
        }

        if (config != null) {
            config.setAds(Select.from(Ads.class).list());
            config.setSystemConfigs(Select.from(MaasConfiguration.class).list());
        }
        return config;
    }

    @Override
    public AppConfig save(AppConfig appConfig) throws SaveDaoException {
        try {
            // Clearing the tables first makes save a replace rather than a merge, so rows from an
            // earlier config never mix with the new lists.
            SugarRecord.deleteAll(AppConfig.class);
            SugarRecord.deleteAll(Ads.class);
            SugarRecord.deleteAll(MaasConfiguration.class);

            AppConfig appConfigSaved = super.save(appConfig);
            saveSystemConfigs(appConfigSaved, appConfig.getSystemConfigs());
            saveAds(appConfigSaved, appConfig.getAds());

            return appConfigSaved;

        } catch (Exception e) {
            throw new SaveDaoException("Error on save");
        }
    }

    /**
     * Each entry takes the row id returned by its own save. A null list is stored as an empty
     * list, and the config is saved again with the list attached.
     */
    private void saveSystemConfigs(AppConfig appConfig, List<MaasConfiguration> systemConfigs) {
        if (systemConfigs != null) {
            for (MaasConfiguration c : systemConfigs) {
                Long id = c.save();
                c.setId(id);
            }
        } else {
            systemConfigs = new ArrayList<>();
        }
        appConfig.setSystemConfigs(systemConfigs);
        appConfig.save();
    }

    private void saveAds(AppConfig appConfig, List<Ads> ads) {
        if (ads != null) {
            for (Ads ad : ads) {
                Long id = ad.save();
                ad.setId(id);
            }
        } else {
            ads = new ArrayList<>();
        }
        appConfig.setAds(ads);
        appConfig.save();
    }

}
