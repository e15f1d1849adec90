/*
 * Gates the game behind a one-time consent check. onCreate reads a boolean from private
 * preferences and either starts AppActivity at once or shows a dialog. The dialog can't be
 * dismissed by Back or by tapping outside, so the user must agree or refuse.
 */
package com.cocos.game.PrivacyPolicy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cocos.game.AppActivity;
import com.valrovio.wzx.R;

/**
 * The launcher. Asks once for consent to the privacy policy (kept in preferences), then starts the
 * game; refusing ends the app. Deep links (VIEW) arrive here too: Helper reads the query of this
 * activity's intent data.
 */
public class MainActivity extends Activity {
    /**
     * Set at the top of onCreate, before either branch, so it is assigned even when this activity
     * finishes at once.
     */
    public static MainActivity _activity;

    static final String PREFS_NAME = "privacy_policy";
    static final String KEY_AGREED = "agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            startGame();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.game_privacy_title)
                .setMessage(R.string.game_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.game_privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // apply saves to disk in the background, but the in-memory value is
                        // updated at once, so a relaunch already reads true.
                        prefs.edit().putBoolean(KEY_AGREED, true).apply();
                        startGame();
                    }
                })
                .setNegativeButton(R.string.game_privacy_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Nothing is stored on refusal, so the dialog appears again on the next
                        // launch.
                        finish();
                    }
                })
                .create();
        // The dialog's window exists once create has run, so the background is set between create
        // and show.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_privacy_bg);
        dialog.show();
    }

    private void startGame() {
        startActivity(new Intent(this, AppActivity.class));
        // Finishing takes the launcher off the back stack, so Back from the game does not return
        // to it.
        finish();
    }
}
