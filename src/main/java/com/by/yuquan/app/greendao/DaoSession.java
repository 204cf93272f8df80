/*
 * Builds a greenDAO session around one entity type, HistoricalRecord. The constructor copies that
 * DAO's shared configuration, gives the copy its own identity scope, and builds the DAO against
 * this session. It then registers the DAO so the session's generic entity methods reach it.
 */
package com.by.yuquan.app.greendao;

import com.by.yuquan.base.greendao.entity.HistoricalRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historicalRecordDaoConfig;

    private final HistoricalRecordDao historicalRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The map must contain a HistoricalRecordDao entry, or get returns null and the clone call
        // throws. Cloning keeps this session's identity scope separate from other sessions built
        // from the same map.
        historicalRecordDaoConfig = daoConfigMap.get(HistoricalRecordDao.class).clone();
        historicalRecordDaoConfig.initIdentityScope(type);

        historicalRecordDao = new HistoricalRecordDao(historicalRecordDaoConfig, this);

        registerDao(HistoricalRecord.class, historicalRecordDao);
    }
    
    public void clear() {
        // Empties the identity-scope cache, so later loads read rows from the database again
        // instead of returning cached HistoricalRecord instances.
        historicalRecordDaoConfig.getIdentityScope().clear();
    }

    public HistoricalRecordDao getHistoricalRecordDao() {
        return historicalRecordDao;
    }

}
