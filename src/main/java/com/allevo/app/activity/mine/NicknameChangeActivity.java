/*
 * Lets the user edit a nickname and returns it to the calling screen. The field is pre-filled from
 * the "nickName" intent extra. The toolbar's confirm button rejects an empty name and otherwise
 * posts the name with the user token. On a 200 response the new name goes back under NICKNAME with
 * result code 10003 and the screen finishes. A text watcher shows the clear icon only while the
 * field has text.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NicknameChangeActivity extends BaseActivity {
    private EditText etNickname;
    private ImageView ivClean;
    /**
     * Extra key under which the saved nickname is returned to the caller.
     */
    public static final String NICKNAME = "NICKNAME";

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);

        etNickname = (EditText) findViewById(R.id.et_nickname);
        ivClean = (ImageView) findViewById(R.id.iv_clean);
        // The caller must always pass "nickName", even as an empty string, because isEmpty is
        // called on it directly.
        if (!getIntent().getStringExtra("nickName").isEmpty()) {
            etNickname.setText(getIntent().getStringExtra("nickName"));
        }
        initNav2("修改昵称", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String nickname = etNickname.getText().toString();
                // Only a zero-length name is rejected; a name of spaces is posted as it is.
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showToast(mContext, "昵称不能为空");
                } else {
                    postRequest(nickname);
                }
            }
        });
    }

    private void postRequest(final String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("name", nickname);
        params.put("token", PerferenceUtil.getUserToken(mContext));

        JsonRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/userName", GsonUtil.getJSONObjectFromMap(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                hideLoading();
                // optInt returns 0 when "code" is absent, so a response without it is also treated
                // as a failure and its "msg" is shown.
                if (response.optInt("code") != 200) {
                    ToastUtil.showToast(mContext, response.optString("msg"));
                    return null;
                }
                Intent intent = new Intent();
                intent.putExtra(NICKNAME, nickname);
                // The caller has to check for result code 10003 to pick up the NICKNAME extra.
                setResult(10003, intent);
                finish();
                return null;
            }
        });

        // The request is queued only with a connection; otherwise nothing is sent and the screen
        // stays open.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        } else {
            hideLoading();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_nickname_change;
    }

    @Override
    protected void initListener() {
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the text through the icon runs this watcher too, which hides the icon
                // again.
                if (charSequence.length() <= 0) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etNickname.setText("");
            }
        });
    }
}
