package cn.calvarex.party.eightparty.bean;

/**
 * Reply of startphoto.do: address of the splash picture.
 */
public class StartImgPath {

    public String vcIcon;
}
