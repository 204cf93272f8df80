/*
 * Sets up a greenDAO session with one DAO, for HistoricalRecord entities. The constructor copies
 * that DAO's config from the given map, sets up its identity cache and registers the DAO, so the
 * base session's entity-class calls reach it.
 */
package com.callario.app.greendao;

import com.by.yuquan.base.greendao.entity.HistoricalRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final HistoricalRecordDao historicalRecordDao;

    private final DaoConfig historicalRecordDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The clone gives this session its own identity cache, apart from the shared map entry.
        // The map must hold a config for HistoricalRecordDao, or the clone call throws
        // NullPointerException.
        historicalRecordDaoConfig = daoConfigMap.get(HistoricalRecordDao.class).clone();
        historicalRecordDaoConfig.initIdentityScope(type);
        historicalRecordDao = new HistoricalRecordDao(historicalRecordDaoConfig, this);

        registerDao(HistoricalRecord.class, historicalRecordDao);
    }

    public void clear() {
        // This empties the in-memory entity cache only.
        historicalRecordDaoConfig.getIdentityScope().clear();
    }

    public HistoricalRecordDao getHistoricalRecordDao() {
        return historicalRecordDao;
    }

}
