/*
 * Reads and upserts ZoneType rows and keeps two static caches shared by all instances. One is
 * keyed by zone type id and filled by get and save; the other is keyed by name and filled by
 * getBySegmentType and save. Lookups check the cache first and query the zone_type_id or name
 * column only on a miss. save matches an existing row by zone type id through get, writes the
 * zone, reconciles its I18n description, then puts the saved object in both caches. Nothing here
 * removes cache entries, so cached objects live as long as the process.
 */
package cat.bsmsa.onaparcarminuts.dao;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.model.I18n;
import cat.bsmsa.onaparcarminuts.api.model.ZoneType;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZoneTypeDao extends Dao<ZoneType> {
    private static final String TAG = ZoneTypeDao.class.getSimpleName();

    private static Map<String, ZoneType> cacheZoneType = new HashMap<>();
    private static Map<Integer, ZoneType> cacheZoneTypeId = new HashMap<>();

    public ZoneTypeDao() {
        super(ZoneType.class);
    }

    public List<ZoneType> getAll() {
        return Select.from(ZoneType.class).list();
    }

    public ZoneType get(Integer zoneTypeId) {
        // A hit returns the cached instance itself, so changes made to it are seen by every later
        // caller.
        if(cacheZoneTypeId!=null&&cacheZoneTypeId.containsKey(zoneTypeId)) {
            return cacheZoneTypeId.get(zoneTypeId);
        }
        ZoneType zoneType = null;
        List<ZoneType> zoneTypes = Select.from(ZoneType.class).where(
                Condition.prop("zone_type_id").eq(zoneTypeId)).limit("1").list();
        if (zoneTypes != null && !zoneTypes.isEmpty()) {
            zoneType = zoneTypes.get(0);
        }
        if(zoneType!=null){
            addToCache(zoneType.getZoneTypeId(),zoneType);
        }
        return zoneType;
    }

    public void addToCache(String name, ZoneType zoneType) {
        if(cacheZoneType==null){
            cacheZoneType = new HashMap<>();
        }
        cacheZoneType.put(name,zoneType);
    }

    public void addToCache(Integer zoneId, ZoneType zoneType) {
        if(cacheZoneTypeId==null){
            cacheZoneTypeId = new HashMap<>();
        }
        cacheZoneTypeId.put(zoneId,zoneType);
    }

    @Override
    public ZoneType save(ZoneType zoneType) throws SaveDaoException {
        try {
            // Because get may answer from the cache, the reused row id can come from a cached
            // object rather than a fresh query.
            ZoneType currentZoneType = get(zoneType.getZoneTypeId());
            if (currentZoneType != null) {
                zoneType.setId(currentZoneType.getId());
            }
            ZoneType zoneSaved = super.save(zoneType);
            saveDescription(zoneSaved, zoneType.getDescription());

            addToCache(zoneSaved.getName(),zoneSaved);
            addToCache(zoneSaved.getZoneTypeId(),zoneSaved);

            return zoneSaved;

        } catch (Exception e) {
            throw new SaveDaoException("Error on save");
        }
    }

    private void saveDescription(ZoneType zoneType, I18n zoneDescription) {
        if (zoneDescription != null) {
            // The description is written only when it differs. A stored one (non-null id) that
            // equals the incoming one by I18n's equals is left alone. A null incoming description
            // deletes the stored one.
            if (zoneType.getDescription() != null
                    && zoneType.getDescription().getId() != null
                    && zoneType.getDescription().equals(zoneDescription)) {
                Log.d(TAG, "saveDescription: same desc.");
            } else {
                Long id = zoneDescription.save();
                zoneDescription.setId(id);
                zoneType.setDescription(zoneDescription);
                zoneType.save();
            }
        } else if (zoneType.getDescription() != null) {
            zoneType.getDescription().delete();
        }
    }

    public ZoneType getBySegmentType(String segmentType) {
        // Segment types are matched against the name column, so this cache shares its keys with
        // the names that save puts in.
        if(cacheZoneType!=null&&cacheZoneType.containsKey(segmentType)) {
            return cacheZoneType.get(segmentType);
        }
        ZoneType zoneType = iGetBySegmentType(segmentType);
        if(zoneType!=null){
            addToCache(segmentType,zoneType);
            return zoneType;
        }
        return null;
    }

    private ZoneType iGetBySegmentType(String segmentType){
        ZoneType zoneType = null;

        List<ZoneType> zoneTypes = Select.from(ZoneType.class).where(
                Condition.prop("name").eq(segmentType)).limit("1").list();

        if (zoneTypes != null && !zoneTypes.isEmpty()) {
            zoneType = zoneTypes.get(0);
        }

        return zoneType;
    }

}
