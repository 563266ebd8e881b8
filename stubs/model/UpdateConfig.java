// Part of the stand-in for the UpdateAppUtils library (packages update/model), which no registry serves.
package model;

public class UpdateConfig {
    boolean checkWifi;
    boolean force;

    /** Download over Wi-Fi only. */
    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    /** The download notification is the system's, so no own icon is shown. */
    public void setNotifyImgRes(int notifyImgRes) {
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isCheckWifi() {
        return checkWifi;
    }

    public boolean isForce() {
        return force;
    }
}
