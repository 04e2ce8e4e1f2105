package cn.calvarex.party.eightparty.wtsoft.photopicker.model;

/**
 * A picked photo, as a file on this device.
 */
public class Photo {

    private String sourcePath;

    public Photo(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }
}
