package cn.calvarex.party.eightparty.wtsoft.photopicker.interfaces;

import cn.calvarex.party.eightparty.wtsoft.photopicker.model.Photo;

import java.util.List;

public interface PhotoPickerCallback {
    /**
     * @param photos the picked photos; empty when the user picked none
     */
    void onPickerOver(List<Photo> photos);
}
