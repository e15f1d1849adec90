package app;

import api.Logger;
import app.device.SessionState;

import org.json.JSONObject;

/**
 * What the tracker runs on once it is initialised: the session state the flush task reads, the
 * logger its loaders report to, and the device header they built.
 */
public class Engine {
    public final SessionState sessionState;
    public final Logger logger = Logger.getInstance();
    /**
     * Starts empty. TrackerCore.init fills it before it publishes the engine, and flush sends it
     * with every batch.
     */
    public final JSONObject header = new JSONObject();

    public Engine(SessionState sessionState) {
        this.sessionState = sessionState;
    }
}
