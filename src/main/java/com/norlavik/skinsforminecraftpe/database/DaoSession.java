/*
 * Builds one DAO per table for a single session from the master's config map. It registers each
 * DAO under its entity class, so the session's generic calls for an entity reach the right DAO.
 */
package com.norlavik.skinsforminecraftpe.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** Session holding one DAO per entity, sharing one identity scope per table. */
public class DaoSession extends AbstractDaoSession {

    private final DownloadsDao downloadsDao;
    private final InfoSkinsDao infoSkinsDao;
    private final LikesDao likesDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned before its identity scope is set, so this session gets its own
        // entity cache and the master's map stays unchanged for later sessions.
        DaoConfig downloadsDaoConfig = daoConfigMap.get(DownloadsDao.class).clone();
        downloadsDaoConfig.initIdentityScope(type);

        DaoConfig infoSkinsDaoConfig = daoConfigMap.get(InfoSkinsDao.class).clone();
        infoSkinsDaoConfig.initIdentityScope(type);

        DaoConfig likesDaoConfig = daoConfigMap.get(LikesDao.class).clone();
        likesDaoConfig.initIdentityScope(type);

        // The DAOs are created only after all three configs are ready, and each is tied to this
        // session.
        downloadsDao = new DownloadsDao(downloadsDaoConfig, this);
        infoSkinsDao = new InfoSkinsDao(infoSkinsDaoConfig, this);
        likesDao = new LikesDao(likesDaoConfig, this);

        registerDao(Downloads.class, downloadsDao);
        registerDao(InfoSkins.class, infoSkinsDao);
        registerDao(Likes.class, likesDao);
    }

    public DownloadsDao getDownloadsDao() {
        return downloadsDao;
    }

    public InfoSkinsDao getInfoSkinsDao() {
        return infoSkinsDao;
    }

    public LikesDao getLikesDao() {
        return likesDao;
    }

}
