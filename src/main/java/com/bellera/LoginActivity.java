package com.bellera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.store.PrefsStore;

/** The launcher: account, password and remember, filled from what the hall saved in "uInfo". */
public class LoginActivity extends Activity implements View.OnClickListener {
    /** The one leading character that the hall strips from "userpwd" with substring(1). */
    static final String PASSWORD_LEAD = "0";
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
        PrefsStore prefsStore = new PrefsStore(this);
        String account = prefsStore.getValue("lastname", "uInfo");
        if (account != null) {
            accountEdit.setText(account);
            String stored = prefsStore.getValue(account, "uInfo");
            String password = stored == null || stored.isEmpty() ? "" : stored.substring(1);
            passwordEdit.setText(password);
            rememberCheck.setChecked(password.length() > 0);
        }
    }

    @Override
    public void onClick(View v) {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (account.length() == 0 || password.length() == 0) {
            Toast.makeText(this, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PhoneMajiongActivity.class);
        intent.putExtra("username", account);
        intent.putExtra("userpwd", PASSWORD_LEAD + password);
        intent.putExtra("rember", rememberCheck.isChecked());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
