package com.bellera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.request.RequestBuilder;
import com.store.PrefsStore;

/**
 * Where a trial account changes its nickname and password: it shows the account and nickname,
 * and 确认 sends the new ones to the game server over the hall's connection, reached through the
 * hall's handler that MyApp keeps, and saves the new password in "uInfo" as the hall does.
 */
public class ModifyActivity extends Activity implements View.OnClickListener {
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify);
        Intent intent = getIntent();
        // The account name cannot be edited here; it is sent unchanged in the modify frame and is
        // the key the password is saved under.
        name = intent.getStringExtra("name");
        ((TextView) findViewById(R.id.modify_name)).setText("账号: " + name);
        ((TextView) findViewById(R.id.modify_nickname)).setText("昵称: " + intent.getStringExtra("nickname"));
        ((EditText) findViewById(R.id.modify_new_password)).setText(intent.getStringExtra("pwd"));
        findViewById(R.id.modify_confirm).setOnClickListener(this);
        findViewById(R.id.modify_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_confirm) {
            String nickname = ((EditText) findViewById(R.id.modify_new_nickname)).getText().toString().trim();
            // Both fields are trimmed, so input of only spaces counts as empty and is refused with
            // a toast, and the screen stays open.
            String password = ((EditText) findViewById(R.id.modify_new_password)).getText().toString().trim();
            if (nickname.length() == 0 || password.length() == 0) {
                Toast.makeText(this, "昵称和密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // MyApp holds the hall's handler, so the frame goes out over the hall's existing
            // connection rather than a new one.
            Handler hall = ((MyApp) getApplication()).getHandler();
            hall.sendMessage(hall.obtainMessage(HallHandler.MSG_SEND, RequestBuilder.buildModify(name, nickname, password)));
            // Saved at once with LoginActivity.PASSWORD_LEAD in front, under the account name in
            // "uInfo", without waiting for the server's answer.
            new PrefsStore(this).save(name, LoginActivity.PASSWORD_LEAD + password, "uInfo");
        }
        // Both 确认 after a send and 返回 close the screen.
        finish();
    }
}
