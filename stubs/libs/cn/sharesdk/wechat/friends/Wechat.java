// Stand-in for ShareSDK's Wechat platform (sharing service): its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
