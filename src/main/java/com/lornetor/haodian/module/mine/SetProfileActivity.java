/*
 * Plain editor for the shop profile. The text from the "t" extra is loaded into et_info. On save
 * it is returned as "info" with RESULT_OK. Nothing is sent to the server here.
 */
package com.lornetor.haodian.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;

/**
 * Edits the shop profile text (extra "t") and returns it as "info" with RESULT_OK; the caller
 * (request 101) saves it.
 */
public class SetProfileActivity extends BaseActivity {
    EditText et_info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_profile;
    }

    @Override
    protected void initViews() {
        setTitle("店铺简介");
        et_info = (EditText) findViewById(R.id.et_info);
        et_info.setText(getIntent().getStringExtra("t"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The text is neither trimmed nor checked, so an empty text is returned as it is;
                // leaving with Back instead of save gives no result data.
                intent.putExtra("info", et_info.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
