/*
 * Holds a playback category id and title. Gson reads the private fields by their names, while the
 * getters and setters give other code access to them.
 */
package net.belrivo.cjr.android.response.bean.live;

public class CategoryBean {
    private String liveTypeId;
    private String title;

    public String getLiveTypeId() {
        return liveTypeId;
    }

    public void setLiveTypeId(String liveTypeId) {
        this.liveTypeId = liveTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
