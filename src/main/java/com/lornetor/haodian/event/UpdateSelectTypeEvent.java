package com.lornetor.haodian.event;

/**
 * Posted by SetPeisongActivity with the saved delivery settings ("1" rider delivery on).
 */
public class UpdateSelectTypeEvent {
    public String freight_mode;
    public String is_openrider;

    public UpdateSelectTypeEvent(String freight_mode, String is_openrider) {
        this.freight_mode = freight_mode;
        this.is_openrider = is_openrider;
    }
}
