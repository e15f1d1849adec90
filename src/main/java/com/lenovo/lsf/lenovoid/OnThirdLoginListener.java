package com.lenovo.lsf.lenovoid;

/**
 * Told when the user picks a third-party platform to sign in with.
 */
public interface OnThirdLoginListener {
    void chooseThridPlatform(String request_url);
}
