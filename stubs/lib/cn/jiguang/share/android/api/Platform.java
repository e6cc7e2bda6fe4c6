// Stand-in for the JShare SDK (not served by any registry here): a share target, named as the SDK names it.
package cn.jiguang.share.android.api;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
