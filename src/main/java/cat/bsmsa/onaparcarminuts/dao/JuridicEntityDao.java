/*
 * Reads and upserts JuridicEntity rows keyed by their juridic_id column, and caches entity names
 * in a static map that every instance shares. gatName returns a cached name, or loads the entity
 * through get and caches the name when it is not empty. save looks up the stored row with the same
 * juridicId and reuses its row id, so the row is overwritten instead of duplicated.
 */
package cat.bsmsa.onaparcarminuts.dao;

import cat.bsmsa.onaparcarminuts.api.model.JuridicEntity;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JuridicEntityDao extends Dao<JuridicEntity> {

    private static final String TAG = JuridicEntityDao.class.getSimpleName();
    /**
     * Keyed by juridicId. save never updates this map, so once a name is cached it is returned
     * until the process ends.
     */
    private static Map<Integer, String> cacheCityName = new HashMap<>();


    public JuridicEntityDao() {
        super(JuridicEntity.class);
    }

    public List<JuridicEntity> getAll() {
        return Select.from(JuridicEntity.class).list();
    }

    public JuridicEntity get(Integer juridicId) {
        List<JuridicEntity> juridics = Select.from(JuridicEntity.class).where(
                Condition.prop("juridic_id").eq(juridicId)).limit("1").list();
        if (juridics != null && !juridics.isEmpty()) {
            return juridics.get(0);
        }
        return null;
    }

    public String gatName(Integer juridicId) {
        if (cacheCityName != null && cacheCityName.containsKey(juridicId))
            return cacheCityName.get(juridicId);

        String cityName = null;
        JuridicEntity juridicEntity = get(juridicId);
        // Missing entities and empty names are not cached, so such ids go to the database on every
        // call and return null.
        if (juridicEntity != null && !StringUtils.isEmpty(juridicEntity.getName())) {
            cityName = juridicEntity.getName();
            addToCache(juridicId, juridicEntity);
        }

        return cityName;
    }

    public void addToCache(Integer juridicId, JuridicEntity juridicEntity) {
        if (cacheCityName == null) cacheCityName = new HashMap<>();
        cacheCityName.put(juridicId, juridicEntity.getName());
    }

    @Override
    public JuridicEntity save(JuridicEntity juridicEntity) throws SaveDaoException {
        try {
            JuridicEntity current = get(juridicEntity.getJuridicId());
            if (current != null) {
                juridicEntity.setId(current.getId());
            }
            return super.save(juridicEntity);

        } catch (Exception e) {
            throw new SaveDaoException("Error on save");
        }
    }
}
