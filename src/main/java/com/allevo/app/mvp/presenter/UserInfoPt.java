/*
 * Reads the user's profile, sets the birthday and uploads a profile picture. The first two
 * requests use post with form parameters, while the picture goes through upload with a file list.
 * Their replies are parsed into NewUserInfoBean, ChangeBirthadyBean and UploadImageBean
 * respectively.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.UserInfoActivity;
import com.allevo.app.bean.NewUserInfoBean;
import com.allevo.app.mvp.bean.ChangeBirthadyBean;
import com.allevo.app.mvp.bean.UploadImageBean;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.FileInfoBean;

import java.util.List;
import java.util.Map;

/*用户信息*/
public class UserInfoPt extends BasePresenter<UserInfoActivity> {

    public UserInfoPt(UserInfoActivity view) {
        super(view);
    }

    /** 获取用户信息*/
    public void getUserinfo(){
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .setRequestTag("getUserinfo")
                .create().post("https://app.shop.example:856/api/v2/user/getuserinfo",NewUserInfoBean.class);
    }

    /*设置生日*/
    public void setBirthday(long birthday){
        // birthday is posted as the raw long the caller passes, and unlike the other two requests
        // in this class no load style is set.
        createRequestBuilder()
                .putParam("birthday",birthday)
                .setRequestTag("setBirthday")
                .create()
                .post("https://app.shop.example:856/api/v2/user/userTime",ChangeBirthadyBean.class);
    }

    /*上传图片*/
    public void uploadImage(Map<String,Object> param,List<FileInfoBean> fileInfoBeans){
        // The caller's map supplies the form fields and fileInfoBeans supplies the files. The
        // files are sent under the key "file" with isPicArray false, and the dialog shows the
        // message "正在上传图片..." (uploading picture) while the upload runs.
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .setRequestTag("uploadImage")
                .putAllParam(param)
                .setFileInfoBeans(fileInfoBeans)
                .setMsgType("正在上传图片...")
                .setMultiFileKey("file")
                .setIsPicArray(false)
                .create()
                .upload("https://app.shop.example:856/api/v2/user/userUpdateFacePic",UploadImageBean.class);
    }
}
