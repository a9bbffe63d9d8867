/*
 * Starts the hall activity with either a typed account or a randomly made trial account. On create
 * it refills the fields from the "uInfo" store: the last account name, and that account's stored
 * password without its first character. Every password handed to the hall gets PASSWORD_LEAD in
 * front. The static instance is cleared only by the activity it points to.
 */
package com.bellera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.store.PrefsStore;

import java.security.SecureRandom;

/**
 * The launcher: account, password and remember, filled from what the hall saved in "uInfo"; or a
 * trial account, made on the spot.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /** The one leading character that the hall strips from "userpwd" with substring(1). */
    static final String PASSWORD_LEAD = "0";
    /** A trial account is this prefix and TRIAL_NAME_DIGITS digits, with a password of TRIAL_PASSWORD_DIGITS. */
    static final String TRIAL_PREFIX = "guest";
    /**
     * For example, guest plus 8 random digits gives guest04718263; leading zeros stay because the
     * digits are appended as text.
     */
    static final int TRIAL_NAME_DIGITS = 8;
    static final int TRIAL_PASSWORD_DIGITS = 6;
    private static final SecureRandom RANDOM = new SecureRandom();
    public static LoginActivity instance;
    private EditText accountEdit;
    private EditText passwordEdit;
    private CheckBox rememberCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.login);
        accountEdit = (EditText) findViewById(R.id.login_account);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        rememberCheck = (CheckBox) findViewById(R.id.login_remember);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.login_try).setOnClickListener(this);
        PrefsStore prefsStore = new PrefsStore(this);
        String account = prefsStore.getValue("lastname", "uInfo");
        if (account != null) {
            accountEdit.setText(account);
            String stored = prefsStore.getValue(account, "uInfo");
            // A null or empty stored value gives an empty password, which leaves remember
            // unticked; otherwise substring(1) turns a stored 0abc into abc.
            String password = stored == null || stored.isEmpty() ? "" : stored.substring(1);
            passwordEdit.setText(password);
            rememberCheck.setChecked(password.length() > 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_try) { // 试玩
            // A trial login skips the empty-field check and the remember flag; tryaccount is the
            // char '1', not a string.
            Intent intent = hallIntent(TRIAL_PREFIX + digits(TRIAL_NAME_DIGITS), digits(TRIAL_PASSWORD_DIGITS));
            intent.putExtra("try", true);
            intent.putExtra("tryaccount", '1');
            startActivity(intent);
            return;
        }
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // The check runs after trimming, so input of only spaces is refused, and the trimmed
        // values are what the hall receives.
        if (account.length() == 0 || password.length() == 0) {
            Toast.makeText(this, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = hallIntent(account, password);
        intent.putExtra("rember", rememberCheck.isChecked());
        startActivity(intent);
    }

    private Intent hallIntent(String account, String password) {
        Intent intent = new Intent(this, PhoneMajiongActivity.class);
        intent.putExtra("username", account);
        // For example, password 123456 is sent as 0123456.
        intent.putExtra("userpwd", PASSWORD_LEAD + password);
        return intent;
    }

    private static String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a newer LoginActivity keeps its reference when
        // an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }
}
