// Part of the stand-in for the UpdateAppUtils library (packages update/model), which no registry serves.
package model;

public class UiConfig {
    /** The stand-in has one plain dialog style, whatever type is asked for. */
    public void setUiType(String uiType) {
    }
}
