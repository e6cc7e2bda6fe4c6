// Stand-in for the JShare SDK (not served by any registry here): the Wechat share target's name.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
