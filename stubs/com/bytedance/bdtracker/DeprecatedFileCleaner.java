/*
 * Stand-in for the outside tracker's cleaner of deprecated device-id files (package
 * com.bytedance.bdtracker, not served): it holds the directories whose old id files
 * network.DispatchTask deletes.
 */
package com.bytedance.bdtracker;

import java.util.ArrayList;

public class DeprecatedFileCleaner {
    /** The directories to clean. */
    public final ArrayList<String> directories = new ArrayList<>();
}
