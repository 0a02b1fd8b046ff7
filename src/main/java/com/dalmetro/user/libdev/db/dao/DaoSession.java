/*
 * Holds the DAOs for one session, each with its own copy of the shared DAO config. The constructor
 * clones the config of each DAO class, gives it the requested identity scope, builds the DAO on it
 * and registers it by entity class. clear empties both identity scopes; the getters hand out the
 * DAOs.
 */
package com.dalmetro.user.libdev.db.dao;

import com.dalmetro.user.libdev.db.bean.CityDb;
import com.dalmetro.user.libdev.db.bean.SensitiveWord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO instances of one session (written in greenDAO's generated form).
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cityDbDaoConfig;
    private final DaoConfig sensitiveWordDaoConfig;

    private final CityDbDao cityDbDao;
    private final SensitiveWordDao sensitiveWordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so each session gets its own identity scope instead of sharing the
        // one in the master's map; a DAO class missing from that map makes get return null and the
        // constructor throw.
        cityDbDaoConfig = daoConfigMap.get(CityDbDao.class).clone();
        cityDbDaoConfig.initIdentityScope(type);

        sensitiveWordDaoConfig = daoConfigMap.get(SensitiveWordDao.class).clone();
        sensitiveWordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have an identity scope.
        cityDbDao = new CityDbDao(cityDbDaoConfig, this);
        sensitiveWordDao = new SensitiveWordDao(sensitiveWordDaoConfig, this);

        // Lets session-level calls that take only an entity find the DAO by the entity's class.
        registerDao(CityDb.class, cityDbDao);
        registerDao(SensitiveWord.class, sensitiveWordDao);
    }

    /**
     * Drops the cached entities of both DAOs, so later queries build fresh objects from the
     * database.
     */
    public void clear() {
        cityDbDaoConfig.clearIdentityScope();
        sensitiveWordDaoConfig.clearIdentityScope();
    }

    public CityDbDao getCityDbDao() {
        return cityDbDao;
    }

    public SensitiveWordDao getSensitiveWordDao() {
        return sensitiveWordDao;
    }
}
