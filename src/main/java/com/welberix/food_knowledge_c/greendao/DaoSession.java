package com.welberix.food_knowledge_c.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welberix.food_knowledge_c.bean.MenuCategoryBean;

// Written by hand in the form greenDAO 3.2.2's generator gives for the @Entity MenuCategoryBean
// (the greenDAO Gradle plugin is not part of this build). Keep it in step with the entity's fields.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig menuCategoryBeanDaoConfig;

    private final MenuCategoryBeanDao menuCategoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        menuCategoryBeanDaoConfig = daoConfigMap.get(MenuCategoryBeanDao.class).clone();
        menuCategoryBeanDaoConfig.initIdentityScope(type);

        menuCategoryBeanDao = new MenuCategoryBeanDao(menuCategoryBeanDaoConfig, this);

        registerDao(MenuCategoryBean.class, menuCategoryBeanDao);
    }

    public MenuCategoryBeanDao getMenuCategoryBeanDao() {
        return menuCategoryBeanDao;
    }

}
