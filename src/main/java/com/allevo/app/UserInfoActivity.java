/*
 * Loads the user's profile through UserInfoPt and lets each row change one field: the head opens
 * an image picker and uploads the chosen picture, nickname and sex open their own screens for a
 * result, and birthday opens a date picker. Server replies arrive in requestSuccess, which tells
 * them apart by bean type; the first profile fetch fills user, and clicks are ignored until then.
 * Each finished change calls changed(), and after an upload the profile is fetched again to pick
 * up the new head picture.
 */
package com.allevo.app;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.app.activity.mine.NicknameChangeActivity;
import com.allevo.app.activity.mine.SelectSexActivity;
import com.allevo.app.bean.NewUserInfoBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.constants.Config;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.ChangeBirthadyBean;
import com.allevo.app.mvp.bean.UploadImageBean;
import com.allevo.app.mvp.presenter.UserInfoPt;
import com.allevo.app.mvp.util.GlideImageUtil;
import com.allevo.app.util.FileUtil;
import com.allevo.app.util.ToastUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;
import com.frame.bean.FileInfoBean;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息：头像、昵称、性别、生日。Each change is kept by the server, shown here, and announced with
 * Config.refresh_userInfo_data so the setting and mine pages reload.
 */
public class UserInfoActivity extends MvpBaseRequestActivity<UserInfoPt, BaseBean> implements View.OnClickListener {
    /**
     * Request codes for the picker and the two edit screens; an edit screen's result is read only
     * when it returns its own request code as the result code.
     */
    private static final int REQUEST_PHOTO = 0x125;
    private static final int REQUEST_NICKNAME = 10003;
    private static final int REQUEST_SEX = 10005;

    private ImageView ivHead;
    private TextView tvNickname, tvSex, tvBirthday;
    private NewUserInfoBean.DataBean user;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected int initStatusBarColorType() {
        return 0;
    }

    @Override
    protected UserInfoPt setPresenter() {
        return new UserInfoPt(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav("个人信息");
        ivHead = (ImageView) findViewById(R.id.iv_user_head);
        tvNickname = (TextView) findViewById(R.id.tv_user_nickname);
        tvSex = (TextView) findViewById(R.id.tv_user_sex);
        tvBirthday = (TextView) findViewById(R.id.tv_user_birthday);
        findViewById(R.id.rl_user_head).setOnClickListener(this);
        findViewById(R.id.rl_user_nickname).setOnClickListener(this);
        findViewById(R.id.rl_user_sex).setOnClickListener(this);
        findViewById(R.id.rl_user_birthday).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.getUserinfo();
    }

    @Override
    protected void reRequest() {
        mPresenter.getUserinfo();
    }

    @Override
    public void onClick(View v) {
        // Rows stay inert until getUserinfo has returned non-null data.
        if (user == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_user_head:
                choosePhoto();
                break;
            case R.id.rl_user_nickname:
                // The current text is passed so the edit screen can start from it.
                startActivityForResult(APPIntent.getNicknameChangeActivity(mContext).putExtra("nickName", tvNickname.getText().toString()), REQUEST_NICKNAME);
                break;
            case R.id.rl_user_sex:
                startActivityForResult(APPIntent.getSelectSexActivity(mContext).putExtra("sex", tvSex.getText().toString()), REQUEST_SEX);
                break;
            case R.id.rl_user_birthday:
                // The picker gives a Date; its milliseconds divided by 1000 are sent as seconds,
                // e.g. 86400000 ms becomes 86400.
                new TimePickerView.Builder(mContext, (date, view) -> mPresenter.setBirthday(date.getTime() / 1000))
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .build()
                        .show();
                break;
        }
    }

    private void choosePhoto() {
        // requestEachCombined emits one result, granted only when all three permissions are
        // granted.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(permission -> {
            if (permission.granted) {
                // At most one image may be chosen; capture(true) adds a camera entry whose photo
                // is shared through the given FileProvider authority.
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.allevo.app.fileprovider", "banana"))
                        .maxSelectable(1)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_PHOTO);
            } else {
                ToastUtil.showToast(mContext, "权限被拒绝，该功能暂时无法使用!");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            // The picked paths are compressed first, and the callback uploads the compressed files
            // with an empty parameter map.
            if (!paths.isEmpty()) {
                FileUtil.fileCompress(this, paths, files -> {
                    List<FileInfoBean> fileInfoBeans = new ArrayList<>();
                    for (File file : files) {
                        fileInfoBeans.add(new FileInfoBean("", file));
                    }
                    mPresenter.uploadImage(new HashMap<>(), fileInfoBeans);
                });
            }
        } else if (requestCode == REQUEST_NICKNAME && resultCode == REQUEST_NICKNAME) {
            tvNickname.setText(data.getStringExtra(NicknameChangeActivity.NICKNAME));
            changed();
        } else if (requestCode == REQUEST_SEX && resultCode == REQUEST_SEX) {
            // The sex comes back as an int, 0 when the extra is missing, which sexName shows as
            // 保密.
            tvSex.setText(sexName(String.valueOf(data.getIntExtra(SelectSexActivity.SEX, 0))));
            changed();
        }
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        if (data instanceof NewUserInfoBean) {
            // Null data leaves user null, so the rows stay inert until a later fetch succeeds.
            user = ((NewUserInfoBean) data).data;
            if (user == null) {
                return;
            }
            GlideImageUtil.setImageByUrl(ivHead, user.head_pic, mContext);
            tvNickname.setText(user.name);
            tvSex.setText(sexName(user.sex));
            tvBirthday.setText(user.birthday);
        } else if (data instanceof ChangeBirthadyBean) {
            // Shows the birthday text the reply carries, not the picked date itself.
            tvBirthday.setText(((ChangeBirthadyBean) data).data.birthday);
            changed();
        } else if (data instanceof UploadImageBean) {
            // The upload reply is not used for display; fetching the profile again brings the new
            // head_pic.
            mPresenter.getUserinfo();
            changed();
        }
    }

    /** 1 男, 2 女, anything else 保密, as SelectSexActivity sends them. */
    private static String sexName(String sex) {
        return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "保密";
    }

    private void changed() {
        // Posted after nickname, sex, birthday and upload changes alike, so subscribers reload
        // whatever changed.
        EventBus.getDefault().post(Config.refresh_userInfo_data);
    }
}
