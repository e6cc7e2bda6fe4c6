/*
 * Checks the server for a newer app build, shows an upgrade prompt when the installed version code
 * is below the server's minimum, and downloads and installs the package. checkVersion posts the
 * request, and requestSuccess builds the download URL, registers a progress listener keyed by that
 * URL, fills in the release notes and wires the button. Pressing the button asks for storage
 * permission and only then installs the download handler. downloadApk writes the file while
 * ProgressManager drives the progress button, and whichever of the progress listener or onComplete
 * sees the finished file starts the install.
 */
package com.allevo.app.mvp.view.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.bean.AppBean;
import com.allevo.app.constants.Config;
import com.allevo.app.mvp.base.MvpBaseDialog;
import com.allevo.app.util.LogUtil;
import com.allevo.app.util.MD5Util;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.DownloadProgressButton;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.frame.base.BaseModel;
import com.frame.base.BaseRequestView;
import com.frame.bean.BaseBean;
import com.frame.request.HttpRequest;
import com.frame.util.PerferenceUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.ResponseBody;

public class UpdateVersionDialog extends MvpBaseDialog implements BaseRequestView<BaseBean> {
    /**
     * Full download address, including the query string; it is set in requestSuccess, read by
     * downloadApk and the error notice, and set to null when the dialog is dismissed.
     */
    String downloadUrl = "";
    @Bind(R.id.tv_cancel)
    ImageView cancelUpdate;
    @Bind(R.id.tv_content)
    TextView updateContent;
    @Bind(R.id.immediate_update)
    DownloadProgressButton immediateUpdate;
    Context context;
    /**
     * When true, an up-to-date result also shows a toast, so a silent background check can pass
     * false.
     */
    boolean isToast;
    /**
     * Bound to the looper of the thread that constructs the dialog; the download observer posts
     * through it before touching views.
     */
    private Handler mHandler = new Handler();
    /**
     * Newest progress record seen so far, used to ignore reports from older transfers on the same
     * URL.
     */
    private ProgressInfo mLastDownloadingInfo;
    private LoadingDialog progressDialog;

    public UpdateVersionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only the request is sent here; the dialog is shown later, from requestSuccess, and only if
     * an upgrade is needed.
     */
    public void checkVersion(boolean isToast) {
        this.isToast = isToast;
        new BaseModel.Builder(this)
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .putParam("app_id", 4)
                .putParam("version_id", AppUtils.getAppVersionName().substring(0, 1))
                .putParam("did", DeviceUtils.getAndroidID())
                .putParam("encrypt_did", MD5Util.get32MD5Str(DeviceUtils.getAndroidID() + "123456"))
                .putParam("version_mini", AppUtils.getAppVersionCode())//当前手机应用的版本号
                .create()
                .post("https://app.example:856/api/v2/Init/upgrade", AppBean.class);
    }

    /**
     * installUrl is the bare package URL, used to derive the local file name, while url is the
     * full download address that ProgressManager matches progress events against.
     */
    private void initListener(String installUrl, String url) {
        ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                if (mLastDownloadingInfo == null) {
                    mLastDownloadingInfo = progressInfo;
                }

                // Progress ids grow with each new transfer, so an event with a smaller id belongs
                // to an older download and is dropped; e.g. after id 7 is seen, late events from
                // id 5 change nothing.
                if (progressInfo.getId() < mLastDownloadingInfo.getId()) {
                    return;
                } else if (progressInfo.getId() > mLastDownloadingInfo.getId()) {
                    mLastDownloadingInfo = progressInfo;
                }

                int progress = mLastDownloadingInfo.getPercent();
                immediateUpdate.setProgress(progress);
                if (mLastDownloadingInfo.isFinish()) {
                    immediateUpdate.setEnabled(true);
                    if (!installUrl.trim().isEmpty()) {
                        // substring from the last "/" keeps the slash, so "…/app.apk" becomes
                        // "/app.apk" and is appended directly to the folder path, matching the
                        // name used when the file is written.
                        if (FileUtils.isFileExists(Config.FILE_FOLDER + installUrl.substring(installUrl.lastIndexOf("/")))) {
                            try {
                                // The install starts only when the saved file length equals the
                                // reported content length, so a truncated file is not installed.
                                boolean state = progressInfo.getContentLength() == FileUtils.getFileLength(Config.FILE_FOLDER + installUrl.substring(installUrl.lastIndexOf("/")));
                                if (state) {
                                    AppUtils.installApp(Config.FILE_FOLDER + installUrl.substring(installUrl.lastIndexOf("/")));
                                }
                            } catch (Exception e) {
                                LogUtil.i("Download_Progress", "下载失败：" + e.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(long id, Exception e) {
                // Re-enables the button and relabels it "download again" so the user can retry.
                immediateUpdate.setEnabled(true);
                immediateUpdate.reset();
                immediateUpdate.setCurrentText("重新下载");
            }
        });
    }

    @Override
    protected void initView(Context context) {
        progressDialog = new LoadingDialog(getContext());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the URL on dismiss means a later download uses the value set by the
                // next successful version check.
                downloadUrl = null;
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_upgrade_view;
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode mode, Object o) {
        // The listener is registered before the version comparison, so it exists even when no
        // prompt is shown.
        if (data instanceof AppBean) {
            if (data != null && !data.isEmpty()) {
                AppBean versionBean = (AppBean) data;
                if (Utils.isLogin()) {
                    // A logged-in user's token is appended to the query; otherwise the token
                    // parameter is sent empty.
                    downloadUrl = versionBean.data.apk_url + "?apppwd=YOUR_APP_PASSWORD&token=" + PerferenceUtil.getUserToken(App.getmContext());
                    initListener(versionBean.data.apk_url, downloadUrl);
                } else {
                    downloadUrl = versionBean.data.apk_url + "?apppwd=YOUR_APP_PASSWORD&token=";
                    initListener(versionBean.data.apk_url, downloadUrl);
                }
                //应用版本号
                if (AppUtils.getAppVersionCode() < Integer.parseInt(versionBean.data.version_mini)) {
                    // An upgrade prompt cannot be dismissed by back press or an outside tap; only
                    // type "1" shows the close icon.
                    setCancelable(false);
                    setCanceledOnTouchOutside(false);
                    if (!versionBean.data.type.equals("1")) {
                        cancelUpdate.setVisibility(View.GONE);
                    } else {
                        cancelUpdate.setVisibility(View.VISIBLE);
                    }
                    // Release notes arrive separated by ";" and are shown one per line, e.g. "Fix
                    // A;Add B" becomes two lines.
                    String[] all = versionBean.data.upgrade_point.split(";");
                    StringBuilder updateContend = new StringBuilder("");
                    for (String content : all) {
                        updateContend.append(content).append("\n");
                    }
                    updateContent.setText(updateContend.toString());
                    show();
                    checkPrimiss(versionBean.data.apk_url);
                } else {
                    if (isToast) {
                        ToastUtil.showCenterToast(getContext(), "当前已是最新版本");
                    }
                }
            }
        }
    }

    /**
     * The download handler is attached inside the permission callback, so a download can only
     * start after storage access is granted and the folder exists.
     */
    private void checkPrimiss(String url) {
        immediateUpdate.setInnerClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
                // requestEachCombined emits a single combined result, which counts as granted only
                // if both permissions are granted.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                if (FileUtils.createOrExistsDir(Config.FILE_FOLDER)) {
                                    immediateUpdate.setOnDownLoadClickListener(new DownloadProgressButton.OnDownLoadClickListener() {
                                        @Override
                                        public void clickDownload() {
                                            // The folder is emptied first, so any package left
                                            // from an earlier download is gone before the new file
                                            // is written under the same name.
                                            FileUtils.deleteFilesInDir(Config.FILE_FOLDER);
                                            downloadApk(url);
                                            immediateUpdate.setEnabled(false);
                                        }

                                        @Override
                                        public void clickPause() {

                                        }

                                        @Override
                                        public void clickResume() {

                                        }

                                        @Override
                                        public void clickFinish() {
                                            immediateUpdate.setEnabled(true);
                                            // The finish tap reinstalls from disk; if the file has
                                            // been removed, the button resets so the download can
                                            // be repeated.
                                            if (FileUtils.isFileExists(Config.FILE_FOLDER + url.substring(url.lastIndexOf("/")))) {
                                                AppUtils.installApp(Config.FILE_FOLDER + url.substring(url.lastIndexOf("/")));
                                            } else {
                                                ToastUtil.showCenterToast(getContext(), "安装包不存在，请重新下载！");
                                                immediateUpdate.reset();
                                                immediateUpdate.setCurrentText("重新下载");
                                            }
                                        }
                                    });

                                } else {
                                    ToastUtil.showCenterToast(getContext(), "出现未知错误，请稍后重试！");
                                }
                            } else {
                                // When the system will still show the prompt, a toast asks again;
                                // otherwise the permission was refused permanently and the user is
                                // pointed to the settings screen.
                                if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtil.showCenterToast(getContext(), "请授予应用读写权限");
                                } else {
                                    Utils.getPermissions(getContext(), "由于应用缺少[读写]权限，该功能暂时无法使用。如若需要，请前往设置中心授予应用【储存空间】权限。");
                                }
                            }
                        });

            }

        });

    }

    /**
     * The request goes to the downloadUrl field with its query, but the file is named from url, so
     * the query string never becomes part of the file name.
     */
    private void downloadApk(String url) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.downloadFile(downloadUrl, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final ResponseBody responseBody) {
                // Writes the whole response stream to the folder under the name taken from the
                // last path segment of url.
                FileIOUtils.writeFileFromIS(new File(Config.FILE_FOLDER, url.substring(url.lastIndexOf("/"))), responseBody.byteStream());
            }

            @Override
            public void onError(final Throwable e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reporting the error through ProgressManager makes the listener's
                            // onError reset the button for a retry.
                            ProgressManager.getInstance().notifyOnErorr(downloadUrl, (Exception) e);
                            ToastUtil.showCenterToast(getContext(), "下载出错");
                        } catch (Exception error) {
                            ProgressManager.getInstance().notifyOnErorr(downloadUrl, (Exception) e);
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        immediateUpdate.setEnabled(true);
                        // A progress of zero or less means the progress listener never advanced
                        // the button, so the install is started here instead, provided the file
                        // exists.
                        if (immediateUpdate.getProgress() <= 0) {
                            if (FileUtils.isFileExists(Config.FILE_FOLDER + url.substring(url.lastIndexOf("/")))) {
                                immediateUpdate.finish();
                                AppUtils.installApp(Config.FILE_FOLDER + url.substring(url.lastIndexOf("/")));
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void requestFail(BaseBean data, Object o) {
        // Shows the server's message when the request reaches the server but is rejected.
        ToastUtil.showCenterToast(getContext(), data.msg);
    }

    @Override
    public void requestError(Throwable throwable) {
        ToastUtil.showCenterToast(getContext(), "请求出错");
    }

    /**
     * These page-state callbacks of BaseRequestView are left empty; request feedback goes through
     * the loading dialog and toasts instead.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void showServerErrorView(String tips) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void tokenOverdue() {

    }

    @Override
    public void showLoadingDialog(Object obj, boolean isCancelable) {
        // Picks the message: null or an empty string gives "requesting", a String is shown as is,
        // an Integer is treated as a string resource id, and any other type keeps the default
        // text.
        String msg = "玩命加载中...";
        if (obj == null || obj instanceof String && ((String) obj).isEmpty()) {
            msg = "请求中...";
        } else {
            if (obj instanceof String) {
                msg = (String) obj;
            } else if (obj instanceof Integer) {
                msg = getContext().getResources().getString((Integer) obj);
            }
        }
        // The dialog is recreated if missing, because this can be called before initView has
        // created it.
        if (progressDialog == null) progressDialog = new LoadingDialog(getContext());
        progressDialog.setMsg(msg);
        // Checking isShowing avoids calling show a second time when requests overlap.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismisses only when showing, so repeated calls are harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Dismissing runs the listener set in initView, which clears downloadUrl.
                dismiss();
                break;
        }
    }
}
