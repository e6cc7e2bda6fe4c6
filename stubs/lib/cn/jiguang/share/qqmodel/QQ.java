// Stand-in for the JShare SDK (not served by any registry here): the QQ share target's name.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
