package com.lornetor.haodian.event;

/**
 * Posted after the shop was opened or closed, so the shop status is reloaded.
 */
public class UpShopStateEvent {
}
