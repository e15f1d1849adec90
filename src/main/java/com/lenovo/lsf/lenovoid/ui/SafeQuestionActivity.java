package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;

/**
 * The account's security question. With modify (My account, before a change of the safe phone or
 * mail) it shows the question and checks the answer; after the guard check it sets a new question
 * and answer, sent with that check's verifyCode. Either way it returns RESULT_OK.
 */
public class SafeQuestionActivity extends AccountActionActivity {

    public boolean modify;
    public String tgt;
    public String result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "layout", "activity_safe_question"));
        modify = getIntent().getBooleanExtra("modify", false);
        // The ticket is read once as the screen opens; both the question fetch and the submit use
        // it.
        tgt = tgt(getIntent().getStringExtra("current_account"));
        if (modify) {
            view("et_question").setVisibility(View.GONE);
            // In modify mode the question is fetched at once. error() fills result before the
            // follow-up shows it.
            run(() -> error(LenovoIdServerApi.getSafeQuestion(this, tgt)), () -> ((TextView) view("tv_question")).setText(result));
        }
        view("bt_ok").setOnClickListener(v -> submit());
    }

    public void submit() {
        String answer = text("et_answer");
        if (modify) {
            run(() -> error(LenovoIdServerApi.checkSafeQuestion(this, tgt, answer)), () -> {
                // The check answers "1" for a right answer. Anything else keeps the screen open
                // with a toast.
                if ("1".equals(result)) {
                    done(null);
                } else {
                    ResourceHelper.showToast(this, "error_wrong_answer");
                }
            });
        } else {
            String question = text("et_question");
            String verifyCode = getIntent().getStringExtra("verifyCode");
            run(() -> code(LenovoIdServerApi.setSafeQuestion(this, tgt, question, answer, verifyCode)),
                    () -> done("common_save_success"));
        }
    }

    /** Keeps an answer; an error code is returned. */
    public String error(String answer) {
        result = answer;
        // A null or USS- answer becomes the error code, with null as "null". Any other answer
        // stays in result and counts as success.
        return answer == null || answer.startsWith("USS-") ? String.valueOf(answer) : null;
    }
}
