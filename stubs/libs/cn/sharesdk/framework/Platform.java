// Stand-in for ShareSDK's Platform (sharing service): a sharing target known by its name.
package cn.sharesdk.framework;

public class Platform {

    private final String name;

    Platform(String name) {
        this.name = name;
    }
}
