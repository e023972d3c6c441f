package com.lornetor.haodian.event;

/**
 * Asks the mall lists to reload from page 1.
 */
public class RefreshMallListEvent {
}
