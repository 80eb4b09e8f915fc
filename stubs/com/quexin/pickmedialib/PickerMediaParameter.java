// Stands in for the media picker library's PickerMediaParameter.
package com.quexin.pickmedialib;

public class PickerMediaParameter {

    String type = "image/*";
    int requestCode;
    int min = 1;
    int max = 1;

    public void video() {
        type = "video/*";
    }

    public void picture() {
        type = "image/*";
    }

    public void requestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void min(int min) {
        this.min = min;
    }

    public void max(int max) {
        this.max = max;
    }
}
