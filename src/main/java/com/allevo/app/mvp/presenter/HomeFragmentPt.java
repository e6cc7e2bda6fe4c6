/*
 * Issues every data request behind HomeFragment: banner and ad slots, categories, member goods,
 * five product floors, guess-you-like lists, the unread message count, goods detail, add-to-cart
 * and a mobile check. Each method builds one independent request and returns nothing, and the
 * methods share no state, so they can be called in any order. Only getHomeCategory,
 * getGoodsDetail, goodAddCart and checkHuafei ask for a DIALOG load style; the others leave the
 * builder's default.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.ClassifyBean;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.HomeADBean;
import com.allevo.app.bean.HomeFBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.VipBean;
import com.allevo.app.fragment.HomeFragment;
import com.allevo.app.mvp.bean.ObjectBean;
import com.allevo.app.mvp.bean.StringBean;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;

import java.util.Map;

public class HomeFragmentPt extends BasePresenter<HomeFragment> {

  public HomeFragmentPt(HomeFragment view) {
    super(view);
  }

  /**
   * 获取物流图片
   */
  public void getWuLiuPic() {
    // getHeaderBanner and getHomeTheme use this same getPageCategoryAd endpoint; only the id in
    // the query string differs, and this call and getHeaderBanner parse into ADBean.
    createRequestBuilder().setRequestTag("getWuLiuPic")
            .create()
            .get("https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=2elnmwyl-1046-cgik-nxso-hs33qzra",
                    ADBean.class);
  }

  /**
   * 获取头部轮播广告
   */
  public void getHeaderBanner() {
    createRequestBuilder().setRequestTag("getHeaderBanner")
            .create()
            .get("https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=m1hqrfuc-wmih-y579-p2ay-ltyzxnwm",
                    ADBean.class);
  }

  /**
   * 获取网站主题分类
   */
  public void getHomeCategory() {
    createRequestBuilder().setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("getHomeCategory")
            .create()
            .get("https://app.shop.example:856/api/v2/category/getIndexCategory", ClassifyBean.class);
  }

  /**
   * 会员专享资格
   */
  public void getHomeVip() {
    createRequestBuilder().setRequestTag("getHomeVip")
            .create()
            .get("https://app.shop.example:856/api/v2/member/getGoodsinfo", VipBean.class);
  }

  /**
   * 获取主页中间广告
   */
  public void getHomeMiddle() {
    createRequestBuilder().setRequestTag("getHomeMiddle")
            .create()
            .get("https://app.shop.example:856/api/v2/ad/s3le48o3-lk27-ohk2-angk-mqvm5ywl", HomeADBean.class);
  }

  /**
   * 获取主页主题列表
   */
  public void getHomeTheme() {
    // Uses the same endpoint as the two ADBean requests above but parses into HomeThemeBean, so
    // this id must stay paired with that bean.
    createRequestBuilder().setRequestTag("getHomeTheme")
            .create()
            .get("https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=kgw0wjpe-l0hf-vl9q-xjfy-cykwru6m",
                    HomeThemeBean.class);
  }

  /**
   * 食品饮料
   */
  public void getHomeFloorFoods() {
    // The five floor methods differ only in their tag and in the number at the end of the floor
    // path, 12 through 16, and all of them parse into HomeFBean.
    createRequestBuilder().setRequestTag("getHomeFloorFoods")
            .create()
            .get("https://app.shop.example:856/api/v2/floor/12", HomeFBean.class);
  }

  /**
   * 车品百货
   */
  public void getHomeFloorCar() {
    createRequestBuilder().setRequestTag("getHomeFloorCar")
            .create()
            .get("https://app.shop.example:856/api/v2/floor/13", HomeFBean.class);
  }

  /**
   * 厨房洗沐
   */
  public void getHomeFloorHouse() {
    createRequestBuilder().setRequestTag("getHomeFloorHouse")
            .create()
            .get("https://app.shop.example:856/api/v2/floor/14", HomeFBean.class);
  }

  /**
   * 母婴玩乐
   */
  public void getHomeFloorPlay() {
    createRequestBuilder().setRequestTag("getHomeFloorPlay")
            .create()
            .get("https://app.shop.example:856/api/v2/floor/15", HomeFBean.class);
  }

  /**
   * 服饰穿搭
   */
  public void getHomeFloorDress() {
    createRequestBuilder().setRequestTag("getHomeFloorDress")
            .create()
            .get("https://app.shop.example:856/api/v2/floor/16", HomeFBean.class);
  }

  /**
   * 获取猜你喜欢数据
   */
  public void getHomeGuessYou() {
    // Sends a GET to like/rand, while getHomeGuessYouLogin below POSTs to like/goods; both parse
    // into GuessYouBean under different tags.
    createRequestBuilder().setRequestTag("getHomeGuessYou")
            .create()
            .get("https://app.shop.example:856/api/v2/like/rand", GuessYouBean.class);
  }

  public void getHomeGuessYouLogin() {
    createRequestBuilder().setRequestTag("getHomeGuessYouLogin")
            .create()
            .post("https://app.shop.example:856/api/v2/like/goods", GuessYouBean.class);
  }

  /**
   * 获取未读消息个数
   */
  public void getMessageCount() {
    createRequestBuilder().setRequestTag("getMessageCount")
            .create()
            .post("https://app.shop.example:856/api/v2/countmessage", StringBean.class);
  }

  /**
   * 根据商品id 获取商品信息
   */
  public void getGoodsDetail(int goods_id) {
    // goods_id is appended to the path, so 42 requests detail/42; no parameters are added to the
    // request.
    createRequestBuilder().setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("getGoodsDetail")
            .create()
            .get("https://app.shop.example:856/api/v2/detail/" + goods_id,
                    ObjectBean.class);
  }

  /**
   * 商品添加到购物车
   */
  public void goodAddCart(Map<String, Object> params) {
    // Every entry of params is sent as given; this method adds no keys of its own.
    createRequestBuilder().setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("goodAddCart")
            .putAllParam(params)
            .create()
            .post("https://app.shop.example:856/api/v2/goods/cartadd", StringBean.class);
  }

  /**
   * 充值提交前先验证
   */
  public void checkHuafei(String mobile) {
    // The mobile value is sent under the key mobile; MineFragmentPt.huafeiVerify posts to the same
    // path but passes no response class.
    createRequestBuilder().setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("checkHuafei")
            .putParam("mobile", mobile)
            .create()
            .post("https://app.shop.example:856/api/v2/huafei/verify", StringBean.class);
  }
}
