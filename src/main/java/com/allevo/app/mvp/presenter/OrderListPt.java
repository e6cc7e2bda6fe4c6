/*
 * Drives OrderListFragment: paged order listing and keyword search, actions on a single order,
 * balance and timeout lookups, and separate huafei and huoche order actions. Each method builds
 * one independent request. In the two paged methods the load style follows the page number; every
 * other call shows a dialog except getOrderOvertime. The key for the order id differs by endpoint
 * (order_no, order_id, orderno), so keys must not be unified across methods.
 */
package com.allevo.app.mvp.presenter;

import com.allevo.app.mvp.bean.HFRefreshStateBean;
import com.allevo.app.mvp.bean.OrderListBean;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.view.fragment.OrderListFragment;
import com.frame.base.BaseModel;
import com.frame.base.BasePresenter;
import com.frame.bean.BaseBean;

public class OrderListPt extends BasePresenter<OrderListFragment> {

  public OrderListPt(OrderListFragment orderFragment) {
    super(orderFragment);
  }

  /**
   * Page 1 shows a dialog with LoadMode.FIRST; page 2 or later runs with no dialog in LOAD_MODE,
   * and orderType is sent as status_keyword.
   */
  public void getOrderList(int page, String orderType) {
    createRequestBuilder()
            .setRequestTag("getOrderList")
            .putParam("page", page)
            .putParam("status_keyword", orderType)
            .setLoadStyle(page == 1 ? BaseModel.LoadStyle.DIALOG : BaseModel.LoadStyle.NONE)
            .setLoadMode(page == 1 ? BaseModel.LoadMode.FIRST : BaseModel.LoadMode.LOAD_MODE)
            .create()
            .post("https://app.shop.example:856/api/v2/order/getOrder", OrderListBean.class);
  }

  /**
   * Follows the same page rule as getOrderList but searches by keywords on the getKeywords path,
   * with no status filter.
   */
  public void searchOrderList(String keywords, int page) {
    createRequestBuilder()
            .setRequestTag("searchOrderList")
            .putParam("keywords", keywords)
            .putParam("page", page)
            .setLoadStyle(page == 1 ? BaseModel.LoadStyle.DIALOG : BaseModel.LoadStyle.NONE)
            .setLoadMode(page == 1 ? BaseModel.LoadMode.FIRST : BaseModel.LoadMode.LOAD_MODE)
            .create()
            .post("https://app.shop.example:856/api/v2/order/getKeywords", OrderListBean.class);
  }

  //取消订单
  public void cancelOrder(String orderId, String reason) {
    // orderId is sent as order_no and reason under the key spelled cancle_cause.
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("cancelOrder")
            .putParam("order_no", orderId)
            .putParam("cancle_cause", reason)
            .create()
            .post("https://app.shop.example:856/api/v2/order/order_cancel", BaseBean.class);
  }

  /**
   * orderId is sent as order_id and the tag argument as order_sn; the request tag itself is the
   * fixed string deleteOrder.
   */
  public void deleteOrder(String orderId, String tag) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("deleteOrder")
            .putParam("order_id", orderId)
            .putParam("order_sn", tag)
            .create()
            .post("https://app.shop.example:856/api/v2/order/getDelete", BaseBean.class);
  }

  /**
   * orderId is sent as order_id to the shouhuo path.
   */
  public void sureOrder(String orderId) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("sureOrder")
            .putParam("order_id", orderId)
            .create()
            .post("https://app.shop.example:856/api/v2/order/shouhuo", BaseBean.class);
  }

  public void getBalance() {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("getBalance")
            .create()
            .post("https://app.shop.example:856/api/v2/user/getUserBalance", StringBean.class);
  }

  /**
   * Sends no parameters and sets no load style, so unlike its neighbours it requests no DIALOG;
   * the reply is read as a StringBean.
   */
  public void getOrderOvertime() {
    createRequestBuilder()
            .setRequestTag("getOrderOvertime")
            .create()
            .post("https://app.shop.example:856/api/v2/order/getChaoshi", StringBean.class);
  }

  /**
   * orderId is sent as order_no, and the reply is parsed as HFRefreshStateBean rather than
   * BaseBean.
   */
  public void refresh_state(String orderId) {
    createRequestBuilder()
            .setRequestTag("refresh_state")
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .putParam("order_no", orderId)
            .create()
            .post("https://app.shop.example:856/api/v2/huafei/freshorder", HFRefreshStateBean.class);
  }

  public void delete_huafei_order(String orderId) {
    createRequestBuilder()
            .setRequestTag("delete_huafei_order")
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .putParam("order_no", orderId)
            .create()
            .post("https://app.shop.example:856/api/v2/huafei/orderdelete", BaseBean.class);
  }

  /**
   * Uses the same order_no key as delete_huafei_order and posts to the ordercannel path.
   */
  public void cancel_huafei_order(String orderId) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("cancel_huafei_order")
            .putParam("order_no", orderId)
            .create()
            .post("https://app.shop.example:856/api/v2/huafei/ordercannel", BaseBean.class);
  }

  public void cancel_huoche_order(String orderId) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("cancel_huoche_order")
            .putParam("order_id", orderId)
            .create()
            .post("https://app.shop.example:856/api/v2/huoche/order_cannel", BaseBean.class);
  }

  /**
   * The only huoche action that sends the id as orderno; cancel, occupy and update use order_id.
   */
  public void delete_huoche_order(String orderId) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("delete_huoche_order")
            .putParam("orderno", orderId)
            .create()
            .post("https://app.shop.example:856/api/v2/huoche/order_delete", BaseBean.class);
  }

  public void occupy_huoche_order(String orderId) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("occupy_huoche_order")
            .putParam("order_id", orderId)
            .create()
            .post("https://app.shop.example:856/api/v2/huoche/manual_seat", BaseBean.class);
  }

  /**
   * orderId is sent as order_id to refreshchupiaoresult, and like the other huoche actions the
   * reply is read only as a BaseBean.
   */
  public void update_huoche_order(String orderId) {
    createRequestBuilder()
            .setLoadStyle(BaseModel.LoadStyle.DIALOG)
            .setRequestTag("update_huoche_order")
            .putParam("order_id", orderId)
            .create()
            .post("https://app.shop.example:856/api/v2/huoche/refreshchupiaoresult", BaseBean.class);
  }
}
