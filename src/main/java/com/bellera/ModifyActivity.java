package com.bellera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Where a trial account is sent to change its nickname and password: it shows the account and
 * nickname and has the fields for the new ones. Nothing says where a change goes, so none is sent.
 */
public class ModifyActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.modify_name)).setText("账号: " + intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.modify_nickname)).setText("昵称: " + intent.getStringExtra("nickname"));
        ((EditText) findViewById(R.id.modify_new_password)).setText(intent.getStringExtra("pwd"));
        findViewById(R.id.modify_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
