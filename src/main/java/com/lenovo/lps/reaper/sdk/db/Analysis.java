package com.lenovo.lps.reaper.sdk.db;

/**
 * One analysis record waiting for the sync task, a row of the ANALYSIS table (greenDAO entity,
 * see AnalysisDao).
 */
public class Analysis {
    /**
     * Null until inserted; AnalysisDao then sets it to the row id.
     */
    public Long id;
    public String type;
    public String content;
    public long time;
}
