/*
 * Upserts User rows by user_id and keeps four linked objects (credit card, status, permissions and
 * account) in their own rows. save first writes the user with the row id of any stored user that
 * shares its user_id. It then passes the saved user to one helper per linked object. Each helper
 * follows the same rule: a present object is saved, given its new row id, attached and the user
 * saved again. An absent one causes the object referenced by the saved user, if there is one, to
 * be deleted.
 */
package cat.bsmsa.onaparcarminuts.dao;

import cat.bsmsa.onaparcarminuts.api.model.Account;
import cat.bsmsa.onaparcarminuts.api.model.CreditCard;
import cat.bsmsa.onaparcarminuts.api.model.Permissions;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserStatus;

import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class UserDao extends Dao<User> {

    private static final String TAG = UserDao.class.getSimpleName();

    public UserDao() {
        super(User.class);
    }

    public User findByUserId(Integer userId) {
        // Returns the first matching row, or null when none matches.
        List<User> users = Select.from(User.class).where(
                Condition.prop("user_id").eq(userId)
        ).limit("1").list();
        if (users != null && !users.isEmpty()) {
            return users.get(0);
        }
        return null;
    }

    @Override
    public User save(User user) throws SaveDaoException {
        try {
            User userSaved = findByUserId(user.getUserId());
            if (userSaved != null) {
                user.setId(userSaved.getId());
            }

            // The user row is written before its linked objects, and each present object triggers
            // another save of the user. One call can therefore write the user row up to five
            // times.
            userSaved = super.save(user);

            saveCreditCard(userSaved, user.getCreditcard());
            saveUserStatus(userSaved, user.getStatus());
            savePermissions(userSaved, user.getPermissions());
            saveAccount(userSaved, user.getAccount());

            return userSaved;
        } catch (Exception e) {
            throw new SaveDaoException("Error on save");
        }
    }

    private void saveCreditCard(User userReturn, CreditCard creditCard){
        if (creditCard != null) {
            Long id = creditCard.save();
            creditCard.setId(id);
            userReturn.setCreditcard(creditCard);
            userReturn.save();
        }else if (userReturn.getCreditcard() != null){
            userReturn.getCreditcard().delete();
        }
    }

    private void saveUserStatus(User userReturn, UserStatus status){
        if (status != null) {
            Long id = status.save();
            status.setId(id);
            userReturn.setStatus(status);
            userReturn.save();
        }else if (userReturn.getStatus() != null){
            userReturn.getStatus().delete();
        }
    }

    private void savePermissions(User userReturn, Permissions permissions){
        if (permissions != null) {
            Long id = permissions.save();
            permissions.setId(id);
            userReturn.setPermissions(permissions);
            userReturn.save();
        }else if (userReturn.getPermissions() != null){
            userReturn.getPermissions().delete();
        }
    }

    private void saveAccount(User userReturn, Account account){
        if (account != null) {
            Long id = account.save();
            account.setId(id);
            userReturn.setAccount(account);
            userReturn.save();
        }else if (userReturn.getAccount() != null){
            userReturn.getAccount().delete();
        }
    }

}
