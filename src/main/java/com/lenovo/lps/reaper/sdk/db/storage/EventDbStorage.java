/*
 * Stores analytics events, one visit session and analyses in a greenDAO database whose file
 * DatabaseContext places under dbDir. After construction, initDatabase or open must run before any
 * DAO method, since they create the helper, the database and the DAOs. loadSession sets
 * currentSession and raises sessionVisitsReady. insertEvents waits on that flag, stamps each event
 * with session, network and app details, then writes the batch in one transaction. The load
 * methods return at most BATCH_SIZE rows each.
 */
package com.lenovo.lps.reaper.sdk.db.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.db.Analysis;
import com.lenovo.lps.reaper.sdk.db.AnalysisDao;
import com.lenovo.lps.reaper.sdk.db.DaoMaster;
import com.lenovo.lps.reaper.sdk.db.DaoSession;
import com.lenovo.lps.reaper.sdk.db.DbOpenHelper;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.EventDao;
import com.lenovo.lps.reaper.sdk.db.Session;
import com.lenovo.lps.reaper.sdk.db.SessionDao;
import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.o.NetworkStatus;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.File;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.LazyList;

/**
 *          提供操作Event的数据库类
 * @ClassName EventDbStorage
 */
public class EventDbStorage {

    public DatabaseContext dbHelperContext;
    public DaoMaster daoMaster;
    public DaoSession daoSession;
    public EventDao eventDao;
    public SessionDao sessionDao;
    public AnalysisDao analysisDao;
    public SQLiteDatabase db;
    public Session currentSession;

    /**
     * Shared by all insertEvents calls; it counts one-second waits for the session and goes back
     * to 0 when the wait gives up.
     */
    public int waitCount = 0;
    public SecureRandom random = new SecureRandom(String.valueOf(System.currentTimeMillis()).getBytes());

    /*
     * Set to true once the session has been loaded; insertEvents waits for it.
     */
    public boolean sessionVisitsReady;

    public EventDbStorage(final Context context, final String dbDir) {
        this.dbHelperContext = new DatabaseContext(context);
        this.dbHelperContext.setDbDir(dbDir);
    }

    /**
     * 统计指定优先级的事件数
     * @param prio
     */
    public int countByPriority(final EventLevel prio) {
        // Priority is matched by the enum's ordinal, as in loadEventsByPriority; the lazy list is
        // used only for its size and is closed in finally, even if the query throws.
        int result = 0;
        LazyList<Event> events = null;
        try{
            result = (events = eventDao.queryBuilder().where(
                    EventDao.Properties.Prio.eq(prio.ordinal())).listLazy()).size();
        }finally{
            if(events != null && !events.isClosed()){
                events.close();
            }
        }

        return result;
    }
    /**
     * 找到数据库加载会话信息
     */
    public void loadSession() {
        LazyList<Session> sessions = null;
        try {
            sessions = sessionDao.queryBuilder().listLazy();
            long now = System.currentTimeMillis();
            Session session;
            // With no stored session, a new one starts with 1 visit and with first, previous and
            // current view all set to now. Otherwise the first stored session is updated: its old
            // current view becomes the previous one and visits grow by one.
            if (sessions.size() <= 0) {
                session = new Session();
                session.setId(System.currentTimeMillis());
                // Masking with 0x7FFFFFFF clears the sign bit, so the id is never negative; -5
                // becomes 2147483643.
                session.setSessionId((new SecureRandom().nextInt()) & 0x7FFFFFFF);
                session.setFirstView(now);
                session.setPreviousView(now);
                session.setCurrentView(now);
                session.setVisits(1);
                sessionDao.insertOrReplace(session);
            } else {
                session = sessions.get(0);
                session.setPreviousView(session.getCurrentView());
                session.setCurrentView(now);
                session.setVisits(session.getVisits() + 1);
                sessionDao.update(session);
            }
            currentSession = session;

        } catch (Exception e) {
            Logger.error("EventDbStorage", e.getMessage(), e);

        } finally {
            // The flag is raised in finally so waiting inserts are released even when loading
            // fails, and an empty Session is assigned so currentSession is not null afterwards.
            sessionVisitsReady = true;

            if (sessions != null && !sessions.isClosed()) {
                sessions.close();
            }

            if (currentSession == null) {
                currentSession = new Session();
            }
        }

    }

    /**
     *       往数据库里插入事件
     * @param events
     */
    public void insertEvents(final List events) {
        Iterator iterator = events.iterator();

        while (iterator.hasNext()) {
            Event e = (Event) iterator.next();
            // Waits up to six one-second sleeps for loadSession. After the sixth, the flag is
            // forced true and the event takes an empty Session's values. An interrupt sets
            // waitCount to 0 before the increment, so the count restarts at 1.
            while (!sessionVisitsReady) {
                try {
                    Logger.info("EventDbStorage", "waiting for session visits update.");
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    Log.e("EventDbStorage", "InterruptedException when waiting for session visits update.");
                    this.waitCount = 0;
                }
                ++this.waitCount;
                if (this.waitCount >= 6) {
                    this.waitCount = 0;
                    sessionVisitsReady = true;
                    currentSession = new Session();
                    break;
                }
            }

            try {
                // nextInt(Integer.MAX_VALUE) gives a value from 0 to 2147483646.
                e.setRandomVal(random.nextInt(Integer.MAX_VALUE));
                e.setSessionId(currentSession.getSessionId());
                e.setSessionTimeCur(currentSession.getCurrentView());
                e.setSessionTimeFirst(currentSession.getFirstView());
                e.setSessionTimePre(currentSession.getPreviousView());
                e.setVisits(currentSession.getVisits());
                e.setNetSubType(NetworkStatus.getNetSubType());
                e.setNetworkStatus(NetworkStatus.getNetworkStatus());
                e.setAppChannel(ConfigManager.getInstance().getChannel());
                e.setAppVersionCode(ConfigManager.getInstance().getVersionCode());
                e.setAppVersionName(ConfigManager.getInstance().getVersionName());
            } catch (Exception exc) {
                Logger.error("EventDbStorage", exc.getMessage(), exc);
            }

        }
        // The whole list is written in one transaction, replacing rows that have the same key.
        eventDao.insertOrReplaceInTx(events);
    }

    /**
     * 初始化数据库
     */
    public void initDatabase() {
        // ConfigManager's flag chooses between the two file names, and the file goes under dbDir
        // through dbHelperContext.
        openDatabase(ConfigManager.getInstance().useAlternateDbName() ? "shenqi_reaper.db" : "lenovo_reaper.db");
    }

    /**
     * Opens the database file that dbDir names in full (another app's data file): its folder
     * becomes dbDir and its file name the database name.
     */
    public void open() {
        // For example, dbDir "/a/b/app.db" becomes dbDir "/a/b/" and name "app.db", which
        // getDatabasePath joins back into the same path.
        File file = new File(dbHelperContext.dbDir);
        dbHelperContext.setDbDir(file.getParent() + File.separator);
        openDatabase(file.getName());
    }

    private void openDatabase(String name) {
        // The helper gets dbHelperContext so the file is created in dbDir; all three DAOs come
        // from one session over this database.
        DbOpenHelper helper = new DbOpenHelper(dbHelperContext, name, null);
        this.db = helper.getWritableDatabase();
        this.daoMaster = new DaoMaster(new StandardDatabase(this.db));
        this.daoSession = this.daoMaster.newSession();
        this.eventDao = this.daoSession.getEventDao();
        this.sessionDao = this.daoSession.getSessionDao();
        this.analysisDao = this.daoSession.getAnalysisDao();
    }

    public int countEvents() {
        int result = 0;
        LazyList<Event> eventList = null;
        try {
            result = (eventList = eventDao.queryBuilder().listLazy()).size();
        } finally {
            if (eventList != null && !eventList.isClosed()) {
                eventList.close();
            }
        }
        return result;
    }

    public void deleteAll() {
        eventDao.deleteAll();
        sessionDao.deleteAll();
        analysisDao.deleteAll();
    }

    /**
     * Upper bound on the rows returned by each load method.
     */
    private final static int BATCH_SIZE = 300;

    public Event[] loadEventsByPriority(final EventLevel level) {
        List<Event> result = eventDao.queryBuilder().where(
                EventDao.Properties.Prio.eq(level.ordinal())).limit(BATCH_SIZE).list();

        Event[] events = new Event[result.size()];
        result.toArray(events);
        // The list is copied into the array and then cleared, and an empty table gives an empty
        // array.
        result.clear();
        return events;
    }

    public Event[] loadAllEvents() {
        List<Event> result = eventDao.queryBuilder().limit(BATCH_SIZE).list();

        Event[] events = new Event[result.size()];
        result.toArray(events);
        result.clear();
        return events;
    }

    public Analysis[] loadAnalyses() {
        List<Analysis> result = analysisDao.queryBuilder().limit(BATCH_SIZE).list();

        Analysis[] analyses = new Analysis[result.size()];
        result.toArray(analyses);
        result.clear();
        return analyses;
    }

    public void deleteEvents(Event[] events) {
        eventDao.deleteInTx(events);
    }

    public void deleteAnalyses(Analysis[] analyses) {
        analysisDao.deleteInTx(analyses);
    }

    public int countAnalyses() {
        int result = 0;
        LazyList<Analysis> list = null;
        try {
            result = (list = analysisDao.queryBuilder().listLazy()).size();
        } finally {
            if (list != null && !list.isClosed()) {
                list.close();
            }
        }
        return result;
    }

    public AnalysisDao getAnalysisDao() {
        return analysisDao;
    }

    public void resetSessionVisits() {
        // After this call, insertEvents waits again until loadSession runs or the six-sleep limit
        // passes.
        sessionVisitsReady = false;
    }
}
