/*
 * Holds the visit counters of one SESSION row: a session number, three view times and a visit
 * count, with id as the row key that SessionDao fills in on insert.
 */
package com.lenovo.lps.reaper.sdk.db;

/**
 * The visit session, one row of the SESSION table (greenDAO entity, see SessionDao).
 */
public class Session {
    /**
     * Stays null until SessionDao inserts the row; setId takes a primitive, so it can set the key
     * but never clear it.
     */
    public Long id;
    public int sessionId;
    public long firstView;
    public long previousView;
    public long currentView;
    public int visits;

    public void setId(long id) {
        this.id = id;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public long getFirstView() {
        return firstView;
    }

    public void setFirstView(long firstView) {
        this.firstView = firstView;
    }

    public long getPreviousView() {
        return previousView;
    }

    public void setPreviousView(long previousView) {
        this.previousView = previousView;
    }

    public long getCurrentView() {
        return currentView;
    }

    public void setCurrentView(long currentView) {
        this.currentView = currentView;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }
}
