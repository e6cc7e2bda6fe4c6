/*
 * Lets the user pick a sex value. The incoming "sex" string extra decides which of three check
 * marks is visible. Tapping a row sets the int field to 1, 2 or 0 and posts it with the user
 * token. On success it returns the chosen int under SEX with result code 10005 and finishes; on
 * error it hides the loading indicator and reports the error.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelectSexActivity extends BaseActivity {


    /**
     * 绑定Intent
     */
    public final static String SEX = "SEX";


    public ImageView man;
    public ImageView woman;
    public ImageView none;

    /**
     * Code sent to the server: 1 for the man row, 2 for the woman row, 0 for the none row.
     */
    int sex = 0;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("修改性别");
        // This local String shadows the int field: the caller's label decides the check mark,
        // while the field holds the code to send. The extra must be non-null because equals is
        // called on it. "男" marks man, "女" marks woman, and any other text marks none.
        String sex = getIntent().getStringExtra("sex");
        man = (ImageView) findViewById(R.id.iv_man);
        woman = (ImageView) findViewById(R.id.iv_woman);
        none = (ImageView) findViewById(R.id.iv_none);
        if (sex.equals("男")) {
            man.setVisibility(View.VISIBLE);
            woman.setVisibility(View.GONE);
            none.setVisibility(View.GONE);
        } else if (sex.equals("女")) {
            woman.setVisibility(View.VISIBLE);
            man.setVisibility(View.GONE);
            none.setVisibility(View.GONE);
        } else {
            none.setVisibility(View.VISIBLE);
            man.setVisibility(View.GONE);
            woman.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_man).setOnClickListener(this);
        findViewById(R.id.rl_woman).setOnClickListener(this);
        findViewById(R.id.rl_none).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_man:
                sex = 1;
                updateSex();
                break;
            case R.id.rl_woman:
                sex = 2;
                updateSex();
                break;
            case R.id.rl_none:
                sex = 0;
                updateSex();
                break;
        }
    }

    /**
     * Shows the loading indicator before building the request. The request is queued only when
     * App.isConnect() is true.
     */
    private void updateSex() {

        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put("sex", sex);

        showLoading("加载中", true);
        JsonRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/userSex", GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                hideLoading();
                Intent intent = new Intent();
                // Stored as an int, so the caller must read it with getIntExtra.
                intent.putExtra(SEX, sex);
                setResult(10005, intent);
                finish();
                return null;
            }
        });
        if (App.isConnect())
            volleyController.addRequestToRequestQueue(request, TAG);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_select_sex;
    }
}
