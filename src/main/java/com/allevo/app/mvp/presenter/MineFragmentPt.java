/*
 * Requests the data MineFragment shows: order counts, user info, two guess-you-like lists and the
 * unread message count, plus two pre-checks. Each tag mirrors the path after v2, such as
 * like/goods, and every method sends one independent request.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.bean.MineBean;
import com.allevo.app.bean.NewUserInfoBean;
import com.allevo.app.fragment.MineFragment;
import com.allevo.app.mvp.bean.MineGuessYouBean;
import com.allevo.app.mvp.bean.StringBean;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

public class MineFragmentPt extends BasePresenter<MineFragment> {

  public MineFragmentPt(MineFragment view) {
    super(view);
  }


  /**
   * 获取订单数
   */
  public void getOrderNum() {
    createRequestBuilder()
            .setRequestTag("Member/Person")
            .create()
            .post("https://app.shop.example:856/api/v2/Member/Person", MineBean.class);
  }

  /**
   * 个人用户管理
   */
  public void getUserInfo() {
    // Only getUserInfo, trainVerify and huafeiVerify in this class ask for a DIALOG load style.
    createRequestBuilder()
            .setRequestTag("user/getuserinfo")
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .create()
            .post("https://app.shop.example:856/api/v2/user/getuserinfo", NewUserInfoBean.class);
  }

  /**
   * 猜你喜欢
   */
  public void guessRequestData() {
    createRequestBuilder()
            .setRequestTag("like/goods")
            .create()
            .post("https://app.shop.example:856/api/v2/like/goods", MineGuessYouBean.class);
  }

  /**
   * Sends a GET to like/rand, unlike guessRequestData's POST to like/goods; both parse into
   * MineGuessYouBean.
   */
  public void guessUp() {
    createRequestBuilder()
            .setRequestTag("like/rand")
            .create()
            .get("https://app.shop.example:856/api/v2/like/rand", MineGuessYouBean.class);
  }

  /**
   * 获取未读消息个数
   */
  public void messageRequestData() {
    createRequestBuilder()
            .setRequestTag("countmessage")
            .create()
            .post("https://app.shop.example:856/api/v2/countmessage", StringBean.class);
  }


  /**
   * 预下单前验证
   */
  public void trainVerify() {
    // post receives only the URL, with no response bean class, unlike the other requests here.
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("huoche/verify")
            .create()
            .post("https://app.shop.example:856/api/v2/huoche/verify");
  }


  /**
   * 话费验证
   */
  public void huafeiVerify(String acount) {
    // acount is sent under the key mobile, and again no response class is passed.
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("huafei/verify")
            .putParam("mobile", acount)
            .create()
            .post("https://app.shop.example:856/api/v2/huafei/verify");
  }
}
