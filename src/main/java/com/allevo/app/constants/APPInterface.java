/*
 * Holds the server addresses the app's client code requests. One base address is followed by
 * public static final String constants, and each constant appends a path to that base. Some
 * constants also append a query prefix or a fixed query. Every constant is a compile-time
 * constant, so the compiler copies its final text into each class that reads it, and nothing here
 * is computed when a request is made. Several constants end in an open query parameter such as
 * "id=", a bare "?" or a slash, so they only form a full address once text is appended after them.
 * The class holds no mutable state and needs no call order.
 */
package com.allevo.app.constants;

/**
 * Declares only static constants, with no instance fields and no methods, so members are read
 * directly as APPInterface.NAME.
 */
public class APPInterface {


    /**
     * All the other constants begin with this text. Because it ends in a slash, the appended paths
     * have no leading slash: "member/login" is joined straight onto it. Editing this value changes
     * every address below. Classes that read these constants hold their own inlined copies, so
     * they see a new value only after they are recompiled as well.
     */
    public static final String APP_BASE_URL = "https://api.mall.example:856/api/v2/";

    /**
     * 登录
     */
    public static final String LOGIN = APP_BASE_URL + "member/login";

    /**
     * 注册
     */
    public static final String REGISTER = APP_BASE_URL + "member/register";

    /**
     * 余额充值
     */
    public static final String BALANCE_RECHARGE = APP_BASE_URL + "user/chongzhi";

    /**
     * 查看提现银行卡信息
     */
    public static final String BANK_INFO = APP_BASE_URL + "BalanceLog/zhanghao";

    /**
     * 忘记密码
     */
    public static final String USER_FORGET_PWD = APP_BASE_URL + "member/forget";

    /**
     * 修改密码
     */
    public static final String USER_RESET_PWD = APP_BASE_URL + "member/password";

    /**
     * 注册界面-获取验证码/修改手机号-获取验证码
     */
    public static final String REGISTER_CODE = APP_BASE_URL + "member/code";

    /**
     * 第一步：判断老手机是否被占用
     */
    public static final String USER_CHANGEMOBILE_OLD = APP_BASE_URL + "member/origin";

    /**
     * 第二步：修改新手机号
     */
    public static final String USER_CHANGEMOBILE_NEW = APP_BASE_URL + "member/mobile";

    /**
     * 忘记密码，第二步，修改密码
     */
    public static final String USER_FORGETPWD = APP_BASE_URL + "member/forgetpwd";


    /**
     * 获取个人中心信息
     */
    public static final String MINE = APP_BASE_URL + "Member/Person";

    /**
     * 首页用户关注数量统计
     */
    public static final String FOLLOW_NUM = APP_BASE_URL + "user/get_attention_count";

    /**
     * 首页超值推荐数据获取
     */
    public static final String HOME_VIP_AD = APP_BASE_URL + "member/getGoodsinfo";

    /**
     * 首页分类
     */
    public static final String HOME_CATEGORY = APP_BASE_URL + "category/getIndexCategory";
    /**
     * 首页分类-左边栏
     */
    public static final String CATEGORY_LEFT = APP_BASE_URL + "category/getAllCategoryPage";
    /**
     * 首页分类-右边栏-广告
     */
    public static final String CATEGORY_AD = APP_BASE_URL + "category/getCategoryad?id=";
    /**
     * 首页分类-右边栏-首页推荐
     */
    public static final String RECOMMEND = APP_BASE_URL + "category/getCategoryRecommend?id=";
    /**
     * 首页分类-右边栏-商品推荐
     */
    public static final String CATEGORY_GOODS = APP_BASE_URL + "category/getCategoryGoods?cateid=";

    /**
     * 通过父分类得到子分类
     */
    public static final String SUB_CATAGORY = APP_BASE_URL + "category/getSubnavById?id=";

    /**
     * 根据关键字推荐搜索
     */
    public static final String WANT_TO_SEARCH = APP_BASE_URL + "caiSearch?history=";

    /**
     * 获取到具体分类下面的子分类（底裤页面二级三级联动）
     */
    public static final String BEATCATEGORY_FOOD = APP_BASE_URL + "category/getAttrCategory?cate_id=";

    /**
     * 精品分类
     */
    public static final String BESTCATEGORY = APP_BASE_URL + "category/getBestHotCategoryById?type=best&id=";

    /**
     * 精品分类下的商品
     */
    public static final String BESTCATEDATA = APP_BASE_URL + "category/goodsbycategory?is_best=1&cate_id=";

    /**
     * 二级、三级分类下的商品
     */
    public static final String BESTCATEDATA_THERE = APP_BASE_URL + "category/goodsBySecondandThree?cate_id=";


    /**
     * 获取二级页面数据(二级菜单数据接口)
     */
    public static final String SECOND_CATEGORY = APP_BASE_URL + "category/getPageCategory?id=";

    /**
     * 分类页面广告（后接广告id）
     */
    public static final String MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=";

    /**
     * 底裤页面-分类
     */
    public static final String UNDERWEAR_CATEGORY = APP_BASE_URL + "category/getPageCategory?id=41";

    /**
     * 底裤页面-广告
     */
    public static final String UNDERWEAR_MAN_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=1ukwv5mw-gkqs-56bn-lz47-jaar974l";
    /**
     * Uses the same category/getPageCategoryAd path as the constant above and differs only in the
     * fixed id. The id is already in the string, so nothing is appended, unlike MIDDLE_AD, which
     * ends in an open "id=".
     */
    public static final String UNDERWEAR_WOMAN_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=3durxm5k-ey2b-zgvj-i4k9-kpfiqs61";

    /**
     * 底裤 男女分类
     */
    public static final String UNDERWEARE_IMG = APP_BASE_URL + "category/getPageCategoryAd?id=97qcbmx0-kd2w-i1hu-eltp-wa9oltpb";

    /**
     * 底裤页面 -男士分类
     */
    public static final String UNDERWEAR_MAN_CATE = APP_BASE_URL + "category/getNanNeiyiCategory";

    /**
     * 底裤页面 -女士分类
     */
    public static final String UNDERWEAR_WOMAN_CATE = APP_BASE_URL + "category/getNvNeiyiCategory";

    /**
     * 底裤页面-男女鞋
     */
    public static final String SHOES_MAN_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=msp0ue1l-bvie-a2yw-6ksq-cwo1nrgi";
    /**
     * Paired with the constant above: both use the same endpoint and differ only in the embedded
     * id. Changing one id leaves the other address untouched.
     */
    public static final String SHOES_WOMAN_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=8k1jotky-kqpz-gdex-1e0l-hiskcr7b";

    /**
     * 底裤页面 （宝宝）-广告
     */
    public static final String BABY_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=bhdzk0ek-aolw-gsqu-t8tf-c94amkln";

    /**
     * 底裤页面 （童装）-广告
     */
    public static final String DRESS_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=q7w2y0pa-bk5w-l8qk-ys3e-8ytjqide";

    /**
     * 鞋包配饰 男女分类
     */
    public static final String SHOES_IMG = APP_BASE_URL + "category/getPageCategoryAd?id=adkmcsht-zlly-kk7z-modx-hgd91gzm";
    /**
     * Another complete getPageCategoryAd address with its own fixed id. It has no comment of its
     * own and sits after SHOES_IMG, so its purpose cannot be read from the code beyond the id it
     * sends.
     */
    public static final String SHOES_BAG = APP_BASE_URL + "category/getPageCategoryAd?id=9arwlqzp-vs8m-mwzc-4jgt-2seg8odv";
    /**
     * 鞋包配饰 男装分类
     */
    public static final String MAN_CATE = APP_BASE_URL + "category/getNanzhuangCategory";

    /**
     * 鞋包配饰 女装分类
     */
    public static final String WOMAN_CATE = APP_BASE_URL + "category/getNvzhuangCategory";

    /**
     * 女装二级页面分类
     */
    public static final String WOMAN_CATEGORY = APP_BASE_URL + "category/getPageCategory?id=21";

    /**
     * 鞋包配饰 鞋子分类
     */
    public static final String SHOE_CATE = APP_BASE_URL + "category/getXiebaoCategory";


    /**
     * 鞋包配饰 -男装
     */
    public static final String MAN_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=l2n4qt76-whjb-n4cr-mrg9-abodwyhy";
    /**
     * Companion to MAN_MIDDLE_AD. Both are full getPageCategoryAd addresses and differ only in the
     * id text after "id=".
     */
    public static final String MAN_AD = APP_BASE_URL + "category/getPageCategoryAd?id=938uetyh-6azq-52cx-ymlm-grwpfbqz";
    /**
     * 鞋包配饰 -女装
     */
    public static final String WOMAN_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=61wqo7qa-6oys-kxl8-wcel-ek9tg8hh";
    /**
     * Follows the same pattern as MAN_AD for the constants above it. The id is fixed in the string
     * and sent exactly as written.
     */
    public static final String WOMAN_AD = APP_BASE_URL + "category/getPageCategoryAd?id=ykk5dsp5-iwz6-g0lj-urpi-wytzsk7d";
    /**
     * One more fixed-id getPageCategoryAd address. It sits under the women's-wear group in the
     * file, but its name and id are all that set it apart.
     */
    public static final String SHOES_AD = APP_BASE_URL + "category/getPageCategoryAd?id=slyfohbl-i5dq-2kq8-x4hw-zj17bk7r";

    /**
     * 婴童母婴页面 -宝宝穿衣
     */
    public static final String ACCESS_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=fgmmocnb-5zpm-nwee-hmkl-hyksvi8q";

    /**
     * 婴童母婴页面 -宝宝出行
     */
    public static final String ACCESS_MIDDLE = APP_BASE_URL + "category/getPageCategoryAd?id=pnmu5zcl-ihh5-mfsd-rlke-03jwdbda";
    /**
     * The third fixed-id address in this group after ACCESS_MIDDLE_AD and ACCESS_MIDDLE. Each is
     * complete and needs no appended value.
     */
    public static final String ACCESS_AD = APP_BASE_URL + "category/getPageCategoryAd?id=qips9me0-wytl-pnvm-ywdl-g5k42zjt";

    /**
     * 婴童母婴页面 -婴童玩具
     */
    public static final String BABYTOY_BOOK = APP_BASE_URL + "category/getPageCategoryAd?id=5arypkcx-ns2u-q77s-mu8z-q5mnlhhw";
    /**
     * 婴童玩具直接出来的子分类
     */
    public static final String BABYTOY_CATE = APP_BASE_URL + "category/getMuyingCategory";
    /**
     * 婴童玩具一屏零食
     */
    public static final String BABYTOY_EAT = APP_BASE_URL + "category/getPageCategoryAd?id=aqltpywx-3khd-ihnt-ss61-ecg49w1w";

    /**
     * 婴童玩具一屏尿布湿
     */
    public static final String BABYTOY_NIAOBUSHI = APP_BASE_URL + "category/getPageCategoryAd?id=a0jkye1m-vk7q-hhbc-gpld-k6sw2r9z";
    /**
     * 婴童玩具一屏出行
     */
    public static final String BABYTOY_OUT = APP_BASE_URL + "category/getPageCategoryAd?id=7m3co01z-ics3-vjyk-51te-leabpxy2";
    /**
     * 婴童玩具一屏洗浴
     */
    public static final String BABYTOY_TAKE = APP_BASE_URL + "category/getPageCategoryAd?id=5vg51bz9-2hji-hkoq-8rkl-0nygaqse";
    /**
     * 婴童玩具一屏玩具
     */
    public static final String BABYTOY_PLAY = APP_BASE_URL + "category/getPageCategoryAd?id=xp5t0hjk-wdb6-bcmy-xlfl-kdj0m4ls";


    /**
     * 婴儿童装 -童装跳转到二级页面（二级页面）
     */
    public static final String BABY_CATE = APP_BASE_URL + "category/getTongzhuangCategory";
    /**
     * 婴儿童装 -童装跳转到二级页面（二级页面）-广告
     */
    public static final String BABY_AD = APP_BASE_URL + "category/getPageCategoryAd?id=krzlhgg0-n7sy-5zc4-wwbj-ywp8ei2l";

    /**
     * 婴儿童装页面 -宝宝穿衣（二级页面）
     */
    public static final String ACCESS_CATE = APP_BASE_URL + "category/getPeijianCategory";

    /**
     * 婴儿童装页面 -出行（二级页面）
     */
    public static final String CAR_CATE = APP_BASE_URL + "category/getQicheCategory";
    /**
     * 婴儿童装页面 -汽车配件（二级页面）广告
     */
    public static final String CAR_AD = APP_BASE_URL + "category/getPageCategoryAd?id=ybgum4x5-0lwc-17xw-y601-b7mer98q";
    /**
     * Shares the getPageCategoryAd path with CAR_AD above. Only the embedded id differs.
     */
    public static final String CAR_CLEAN = APP_BASE_URL + "category/getPageCategoryAd?id=k3aaaply-f9cm-9o3h-rm7e-1exlqkws";
    /**
     * Completes the set of three car-related fixed-id addresses. Like its neighbours, it is a
     * whole address and takes nothing appended.
     */
    public static final String CAR_ELE = APP_BASE_URL + "category/getPageCategoryAd?id=8hcoknz4-eguy-83zk-mkhm-rxa3a0u5";
    /**
     * 婴儿童装页面 -汽车配件一屏子分类（二级页面）
     */
    public static final String CAR_ACCESS_MIDDLE_AD = APP_BASE_URL +"category/getPageCategoryAd?id=9ruywwel-qu0m-dhnx-agml-s7at62xa";



    /**
     * 首页广告
     */
    public static final String HOME_AD = APP_BASE_URL + "category/getPageCategoryAd?id=m1hqrfuc-wmih-y579-p2ay-ltyzxnwm";


    /**
     * 首页 大家都在换
     */
    public static final String HOME_FLOOR_FOODS = APP_BASE_URL + "floor/12";
    /**
     * Next in the floor series after HOME_FLOOR_FOODS. Here the number is a path segment, not a
     * query parameter, so the address has no "?" at all.
     */
    public static final String HOME_FLOOR_CAR = APP_BASE_URL + "floor/13";
    /**
     * Floor path with number 14. Its form matches the neighbouring floor constants, with only the
     * trailing number changing.
     */
    public static final String HOME_FLOOR_HOUSE = APP_BASE_URL + "floor/14";
    /**
     * Floor path with number 15, built the same way as the floor constants around it.
     */
    public static final String HOME_FLOOR_PLAY = APP_BASE_URL + "floor/15";
    /**
     * Last of the five floor constants. The numbers run 12, 13, 14, 15, 16 in order down these
     * lines.
     */
    public static final String HOME_FLOOR_DRESS = APP_BASE_URL + "floor/16";

    /**
     * 首页中间Banner
     */
    public static final String HOME_MIDDLE_AD = APP_BASE_URL + "ad/s3le48o3-lk27-ohk2-angk-mqvm5ywl";
    /**
     * 猜你喜欢
     */
    public static final String HOME_GUESS_YOU = APP_BASE_URL + "like/rand";

    /**
     * 猜你喜欢(登录后)
     */
    public static final String HOME_GUESS_YOU_LOGIN = APP_BASE_URL + "like/goods";

    /**
     * 首页的专题Banner
     */
    public static final String PLAY_AD = APP_BASE_URL + "ad/m1hqrfuc-wmih-y579-p2ay-ltyzxnwm";
    /**
     * Reaches the category/getPageCategoryAd path with a query id. PLAY_AD above instead uses the
     * ad/ path with its id written as a path segment, so the two forms are not interchangeable.
     */
    public static final String HOME_THEME = APP_BASE_URL + "category/getPageCategoryAd?id=kgw0wjpe-l0hf-vl9q-xjfy-cykwru6m";


    /**
     * 家具页面-广告
     */
    public static final String HOUSE_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=pl10j4r8-meny-hnz4-gwbi-alm3d9g3";
    /**
     * Companion to HOUSE_MIDDLE_AD. Both are full addresses on the same endpoint and differ only
     * in the fixed id.
     */
    public static final String HOUSE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=5dpb8rim-0sfr-l4fo-t2gq-7llhbemg";

    /**
     * 家具窗帘二级栏目
     */
    public static final String HOUSE_CATE = APP_BASE_URL + "category/getJiajuCategory";


    /**
     * 玩乐分类页面-广告
     */
    public static final String PLAY_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=kkbvajml-fel7-4ty3-402a-o95zwkdm";
    /**
     * 玩乐分类页面-分类
     */
    public static final String PLAY_CATE = APP_BASE_URL + "category/getYundongCategory";

    /**
     * 玩乐分类页面-运动专题顶部banner
     */
    public static final String PLAY_BANNER = APP_BASE_URL + "sport/ad";

    /**
     * 我的关注(首页的展开)
     */
    public static final String MYFOLLOW = APP_BASE_URL + "user/myattention";

    /**
     * 推荐商品
     */
    public static final String MYFOLLOW_GUESS = APP_BASE_URL + "user/attentionGoodsLike";

    /**
     * 商品详情是否关注
     */
    public static final String MYFOLLOW_IS = APP_BASE_URL + "goods/goodsAttention";

    /**
     * 关注商品
     */
    public static final String MYFOLLOW_ADD = APP_BASE_URL + "goods/addfollow";

    /**
     * 取消关注
     */
    public static final String MYFOLLOW_DELETE = APP_BASE_URL + "user/delAttention";

    /**
     * 搜索关注商品
     */
    public static final String MYFOLLOW_SEARCH = APP_BASE_URL + "user/searchAttention";


    /**
     * 搜索商品
     */
    public static final String SEARCH = APP_BASE_URL + "search";

    /**
     * 搜索商品品牌信息
     */
    public static final String SEARCH_BRAND = APP_BASE_URL + "brand/search";

    /**
     * 搜索商品的筛选项
     */
    public static final String SEARCH_FILT = APP_BASE_URL + "saixuan?";

    /**
     * 查询搜索关键词
     */
    public static final String SEARCH_KEYWORD = APP_BASE_URL + "search?keyword=";


    /**
     * 搜索分类页面数据
     */
    public static final String SEARCH_CATE = APP_BASE_URL + "category/getCategoryGoods?cateid=";

    /**
     * 品牌下面数据
     */
    public static final String BRAND = APP_BASE_URL + "brand/index?id=";

    /**
     * 商品底部为你推荐
     */
    public static final String GOOD_DETAIL_LIKE = APP_BASE_URL + "goods/detailrecommend?id=";

    /**
     * 查看用户（登录）余额
     */
    public static final String USER_BALANCE = APP_BASE_URL + "user/getUserBalance";

    /**
     * 提现/充值查看记录
     */
    public static final String USER_BALANCE_DETAIL = APP_BASE_URL + "BalanceLog/getBalanceByType";

    /**
     * 余额提现
     */
    public static final String USER_TIXIAN = APP_BASE_URL + "BalanceLog/tixian";

    /**
     * 用户呆呆积分转账
     */
    public static final String USER_DAIDAI_TRANSFER = APP_BASE_URL + "card/transfer";

    /**
     * 用户申请提现确认进度就是用这个接口
     */
    public static final String USER_DAIDAI_WITHDRAW_CONFIRM = APP_BASE_URL + "Dikouorder/addQuxianComfir";

    /**
     * 用户申请提现记录
     */
    public static final String USER_DAIDAI_WITHDRAW_RECORD = APP_BASE_URL + "Dikouorder/Selectquxian";

    /**
     * 呆呆积分转账记录
     */
    public static final String USER_DAIDAI_TRANSFERRECORD = APP_BASE_URL + "card/list";

    /**
     * 呆呆积分累计积分
     */
    public static final String USER_DAIDAI_SCORERECORD = APP_BASE_URL + "Dikourecord/leijiaccountsocre";

    /**
     * 查看提现记录（余额）
     */
    public static final String APPLICATION_RECORD = APP_BASE_URL + "BalanceLog/tiXianList";

    /**
     * 鞋包 断货专区一屏右边广告
     */
    public static final String DIAMOND_AD = APP_BASE_URL + "category/getPageCategoryAd?id=eajlil4e-4un2-qcrq-s6xy-kjsm0li3";
    /**
     * 鞋包 断货专区一屏广告
     */
    public static final String DIAMOND_IMG = APP_BASE_URL + "category/getPageCategoryAd?id=o2wz1ahq-r1gv-wc89-mwud-nm8rxwca";
    /**
     * 鞋包 断货专区二屏广告
     */
    public static final String DIAMOND_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=5akuey67-thad-mbzh-1sbj-bd7lxflj";
    /**
     * 鞋包 断货专区三屏广告
     */
    public static final String DIAMOND_MIDDLE_AD_HOTPLACE = APP_BASE_URL + "category/getPageCategoryAd?id=bgw5fveg-gyu0-xli2-bpnp-skaydiun";
    /**
     * 鞋包 断货专区一屏右广告
     */
    public static final String WULIU = APP_BASE_URL + "category/getPageCategoryAd?id=2elnmwyl-1046-cgik-nxso-hs33qzra";

    /**
     * 食品酒水滚动广告
     */
    public static final String FOODS_AD = APP_BASE_URL + "category/getPageCategoryAd?id=sromwoli-7gps-60ux-a42q-nh9ad93n";

    /**
     * 食品酒水分类
     */
    public static final String FOOD_CATE = APP_BASE_URL + "category/getMeishiCategory";

    /**
     * 电器分类跳转二级页面
     */
    public static final String ELE_CATE = APP_BASE_URL + "category/getDianqiCategory";
    /**
     * 电器电影播放广告
     */
    public static final String ELE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=ggfy41ve-ztma-85ld-ig8b-b9mhq6wq";
    /**
     * 电器粮油广告
     */
    public static final String ELE_MIDDLE_AD = APP_BASE_URL + "category/getPageCategoryAd?id=zhfz2bj8-e1nw-wix1-5sqb-kwyzptma";
    /**
     * 电器广告图片
     */
    public static final String ELE_IMG = APP_BASE_URL + "category/getPageCategoryAd?id=ti0u8eqz-uktg-xdch-w6k9-cag7ya5f";

    /**
     * 底裤页面 （礼品）-广告
     */
    public static final String DRESS_AD = APP_BASE_URL + "category/getPageCategoryAd?id=w3nlvm0t-awc4-yqmw-u1zb-9i5aidsz";

    /**
     * 服饰分类
     */
    public static final String DRESS_CATE = APP_BASE_URL + "category/getFushiCategory";

    /**
     * 购物车列表
     */
    public static final String CART = APP_BASE_URL + "goods/cart";

    /**
     * 获取购物车商品总量
     */
    public static final String CART_NUM = APP_BASE_URL + "goods/cartNum";

    /**
     * 购物车商品数量加
     */
    public static final String CART_NUM_ADD = APP_BASE_URL + "goods/cart/inc";


    /**
     * 购物车商品数量减
     */
    public static final String CART_NUM_DEC = APP_BASE_URL + "goods/cart/dec";

    /**
     * 购物车里面的商品立即购买
     */
    public static final String BUY_CART = APP_BASE_URL + "goods/jiesuan";

    /**
     * 加入购物车
     */
    public static final String ADDTOCART = APP_BASE_URL + "goods/cartadd";

    /**
     * 立即购买
     */
    public static final String BUY = APP_BASE_URL + "goods/goodsadd";

    /**
     * 礼品攻略二级标签
     */
    public static final String GIFT_TAG = APP_BASE_URL + "category/getLipinGonglueCategory";

    /**
     * 礼品攻略对应标签下的商品
     */
    public static final String GIFT_TAG_DATA = APP_BASE_URL + "goods/gonglue?is_type=";

    /**
     * 结算验证删除
     */
    public static final String CART_DELETE = APP_BASE_URL + "goods/checkeddel";

    /**
     * 修改用户出生日期
     */
    public static final String USER_BIR_EDIT = APP_BASE_URL + "user/userTime";

    /**
     * 修改用户性别
     */
    public static final String USER_SEX_EDIT = APP_BASE_URL + "user/userSex";

    /**
     * 个人资料获取
     */
    public static final String USERMESSAGE = APP_BASE_URL + "user/getuserinfo";

    /**
     * 头像修改
     */
    public static final String USER_HEADPIC_EDIT = APP_BASE_URL + "user/userUpdateFacePic";

    /**
     * 昵称修改
     */
    public static final String USER_NAME_EDIT = APP_BASE_URL + "user/userName";

    /**
     * 商品详情
     */
    public static final String GOOD_DETAIL = APP_BASE_URL + "detail/";

    /**
     * 收货地址管理
     */
    public static final String USER_ADDRESS = APP_BASE_URL + "user/userSelectAddress";


    /**
     * 删除地址
     */
    public static final String USER_DELETEADD = APP_BASE_URL + "user/userDelAddress";

    /**
     * 收货地址编辑
     */
    public static final String USER_ADDRESS_EDIT = APP_BASE_URL + "user/userUpdateAddress";
    /**
     * 默认收货地址编辑
     */
    public static final String USER_DEFAULTADD_EDIT = APP_BASE_URL + "user/userUpdateDefaultAddress";

    /**
     * 收货地址添加
     */
    public static final String USER_ADD_ADDRESS = APP_BASE_URL + "user/userAddAddress";

    /**
     * 消息列表
     */
    public static final String MESSAGE_LIST = APP_BASE_URL + "message";

    /**
     * 消息设置
     */
    public static final String MESSAGE_CHANGE = APP_BASE_URL + "message/shezhi";

    /**
     * 推送设置
     */
    public static final String MESSAGE_STATUS = APP_BASE_URL + "message/status";

    /**
     * 获取推送设置
     */
    public static final String MESSAGE_STATUS_SETUP = APP_BASE_URL + "message/getStatus";

    /**
     * 清除消息
     */
    public static final String MESSAGE_DELALL = APP_BASE_URL + "delmessagetype";

    /**
     * 删除消息
     */
    public static final String MESSAGE_DELETE = APP_BASE_URL + "delmessage";

    /**
     * 消息数量
     */
    public static final String MESSAGE_COUNT = APP_BASE_URL + "countmessage";

    /**
     * 订单关键字搜索
     */
    public static final String SEARCH_ORDER = APP_BASE_URL + "order/getKeywords";

    /**
     * app版本号的获取
     */
    public static final String UPGRADE = APP_BASE_URL + "Init/upgrade";

    /**
     * 订单确认折扣
     */
    public static final String ORDER_CONFIRM = APP_BASE_URL + "order/orderact";

    /**
     * 获取商品的最长配送时间
     */
    public static final String ORDER_OVERTIME = APP_BASE_URL + "order/getChaoshi";

    /**
     * 删除订单
     */
    public static final String DELETE_ORDER = APP_BASE_URL + "order/getDelete";

    /**
     * 订单信息
     */
    public static final String ORDER_INFO = APP_BASE_URL + "order/getOrderdetail";
    /**
     * 售后的状态获得
     */
    public static final String AFTERSALE = APP_BASE_URL + "order/refund";
    /**
     * 订单列表
     */
    public static final String ORDER_LIST = APP_BASE_URL + "order/getOrder";

    /**
     * 快递信息
     */
    public static final String GET_KUAI_DI = APP_BASE_URL + "order/getKuaidi";

    /**
     * 呆呆积分
     */
    public static final String GIVE_DETAILS = APP_BASE_URL + "Dikouorder/QuqianDetail";

    /**
     * 确认收货
     */
    public static final String SURE_ORDER = APP_BASE_URL + "order/shouhuo";

    /**
     * 售后列表
     */
    public static final String AFTERSALE_LIST = APP_BASE_URL + "refund/list";

    /**
     * 申请售后
     */
    public static final String APPLY_SALE = APP_BASE_URL + "order/getTksq";

    /**
     * 取消订单
     */
    public static final String CANCEL_ORDER = APP_BASE_URL + "order/order_cancel";


    /**
     * First constant of the huoche/ group. Like most of this group, it carries no query text of
     * its own.
     */
    public static final String TRAIN_ORDER_LIST = APP_BASE_URL + "huoche/lists";

    /**
     * Another huoche/ path with no query text. Its address is fixed and takes nothing appended.
     */
    public static final String TRAIN_REFUND = APP_BASE_URL + "huoche/online_refund";

    /**
     * Part of the huoche/ group and written as a plain path. Unlike GOOD_DETAIL, it does not end
     * in a slash for an appended segment.
     */
    public static final String TRAIN_ORDER_DETAIL = APP_BASE_URL + "huoche/detail";

    /**
     * 是否需要购买赠票
     */
    public static final String TRAIN_VERIFY = APP_BASE_URL + "huoche/verify";
    /**
     * 订单支付成功后自主选座
     */
    public static final String TRAIN_RESERVE = APP_BASE_URL + "huoche/reserve";

    /**
     * A balance-payment address kept under the huoche/ path. By contrast, PAY_BALANCE,
     * PAY_BALANCE_HUAFEI and the three repayment callbacks sit directly under the base with a
     * Callback prefix.
     */
    public static final String PAY_BALANCE_HUOCHE = APP_BASE_URL + "huoche/balancepay";


    /**
     * huoche/ path with no query. It is one of the order actions kept together here.
     */
    public static final String HUO_CHE_ORDER_DELETE = APP_BASE_URL + "huoche/order_delete";

    /**
     * Another huoche/ order address, fixed in full and needing no appended value.
     */
    public static final String HUO_CHE_ORDER_OCCUPY = APP_BASE_URL + "huoche/manual_seat";

    /**
     * huoche/ path written as one lowercase word. The text is sent exactly as written, so its
     * spelling and case make up the request path.
     */
    public static final String HUO_CHE_ORDER_UPDATE = APP_BASE_URL + "huoche/refreshchupiaoresult";

    /**
     * huoche/ order address. Its path segment is sent exactly as written.
     */
    public static final String HUO_CHE_ORDER_CANCEL = APP_BASE_URL + "huoche/order_cannel";

    /**
     * The last of the HUO_CHE_ORDER constants. Like the others it is a complete address under the
     * huoche/ path.
     */
    public static final String HUO_CHE_ORDER_STATE = APP_BASE_URL + "huoche/orderstatus";

    /**
     * 购买赠票支付上送
     */
    public static final String UPDATE_ZENG_PIAO = APP_BASE_URL + "zengpiao";

    /**
     * Extends the "zengpiao" path used by UPDATE_ZENG_PIAO with an "/info" segment, so the two
     * addresses share a prefix but are separate endpoints.
     */
    public static final String ZENG_PIAO_INFO = APP_BASE_URL + "zengpiao/info";


    /**
     * First huafei/ order action in this file. It is a plain path with no query.
     */
    public static final String HUA_FEI_ORDER_CANCEL = APP_BASE_URL + "huafei/ordercannel";

    /**
     * huafei/ path beside the one above, also complete as written.
     */
    public static final String HUA_FEI_ORDER_DELETE = APP_BASE_URL + "huafei/orderdelete";

    /**
     * Query address under the huoche/ path. It has no open parameter at the end, so it takes no
     * value appended to the string.
     */
    public static final String HUOCHE_TICKET_QUERY = APP_BASE_URL + "huoche/ticket_query";


    /**
     * 提交呆呆保证
     */
    public static final String GENERATE_ORDER = APP_BASE_URL + "Dikouorder/addDikouOrderXinyong";


    /**
     * 非支付款----利息提交
     */
    public static final String USER_INTEREST = APP_BASE_URL + "Dikourecord/lixiHuankuan";

    /**
     * 非支付款----待还款
     */

    public static final String NON_REPAYMENT = APP_BASE_URL + "Dikourecord/list";

    /**
     * 非支付款----利息记录
     */

    public static final String INTEREST_RECORD = APP_BASE_URL + "Dikourecord/lixiList";

    /**
     * 非支付款----账单详情
     */

    public static final String BILL_DETAIL = APP_BASE_URL + "huankuan/info";

    /**
     * 非支付款----还款回调
     */

    public static final String PAY_BALANCE_BENJIN = APP_BASE_URL + "CallbackBenjinHuankuan";

    /**
     * Sibling of PAY_BALANCE_BENJIN. It sits directly under the base path, with no controller
     * segment before the Callback name.
     */
    public static final String PAY_BALANCE_XINYONG = APP_BASE_URL + "CallbackXinyongHuankuan";

    /**
     * Third callback of this repayment set, built the same way as the two before it.
     */
    public static final String PAY_BALANCE_LIXI = APP_BASE_URL + "CallbackLixiHuankuan";

    /**
     * Dikourecord/ path, paired with USER_REPAY_NO below. The two differ only in the final
     * segment.
     */
    public static final String USER_REPAY = APP_BASE_URL + "Dikourecord/yiHuankuan";

    /**
     * Companion of USER_REPAY. Both share the Dikourecord/ prefix, which also appears in
     * NON_REPAYMENT and INTEREST_RECORD.
     */
    public static final String USER_REPAY_NO = APP_BASE_URL + "Dikourecord/unHuankuan";

    /**
     * 全额还款订单
     */
    public static final String USER_REPAY_ORDER = APP_BASE_URL + "dikouorder/getBenjinBilv";
    /**
     * 全额还款订单提交
     */
    public static final String USER_REPAY_ORDER_CONFIRM = APP_BASE_URL + "Dikouorder/addDikouOrderBenjinLixi";


    /**
     * 支付宝支付
     */
    public static final String PAY_ALIPAY = APP_BASE_URL + "alipay/order";

    /**
     * 余额支付
     */
    public static final String PAY_BALANCE = APP_BASE_URL + "CallbackGoods";

    /**
     * Start of the huafei/ order-flow addresses, each a fixed path under the base.
     */
    public static final String HUAFEI_VERIFY = APP_BASE_URL + "huafei/verify";

    /**
     * huafei/ submit address, written without a query like its neighbours.
     */
    public static final String HUAFEI_SUBMIT_ORDER = APP_BASE_URL + "huafei/submit";

    //查询手机号归属地
    public static final String HUAFEI_CHECK_MOBILE = APP_BASE_URL + "huafei/checkIsMobile";

    /**
     * huoche/ submit address. It has the same "submit" final segment as HUAFEI_SUBMIT_ORDER, but
     * the two sit under different first segments.
     */
    public static final String HUO_CHE_SUBMISSION_ORDER = APP_BASE_URL + "huoche/submit";

    /**
     * huafei/ path whose constant name does not share the HUAFEI prefix. Searching by prefix alone
     * misses it.
     */
    public static final String REFRESH_STATE = APP_BASE_URL + "huafei/freshorder";

    /**
     * huafei/ path. Like REFRESH_STATE above, it uses a plain lowercase segment with no query
     * string.
     */
    public static final String HUAFEI_ORDER_STATE = APP_BASE_URL + "huafei/queryhuafei";//查询充值话费订单状态

    /**
     * Follows the Callback naming used by PAY_BALANCE and the repayment callbacks, placed directly
     * under the base path.
     */
    public static final String PAY_BALANCE_HUAFEI = APP_BASE_URL + "CallbackHuafei";//话费余额支付回调
}
