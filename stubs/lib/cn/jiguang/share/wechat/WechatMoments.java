// Stand-in for the JShare SDK (not served by any registry here): the WechatMoments share target's name.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
