/*
 * Plain stand-in for the Cocos engine's script bridge: there is no script engine here, so each script
 * the Java side sends to the game is kept in order and printed, where the start shows it.
 */
package com.cocos.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CocosJavascriptJavaBridge {

    /** Every script sent so far, oldest first. */
    public static final List<String> scripts = Collections.synchronizedList(new ArrayList<>());

    public static void evalString(String script) {
        scripts.add(script);
        System.out.println("evalString: " + script);
    }
}
