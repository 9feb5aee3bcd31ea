package cat.bsmsa.onaparcarminuts.api;

import com.orm.SugarRecord;

/**
 * Base of the models that are also stored in the local database (Sugar ORM): save, delete, id.
 */
public abstract class PersistentModel extends SugarRecord {
}
