package com.lornetor.haodian.data;

/**
 * Reply of addAddress: {code, info}.
 */
public class AddAddressData extends CommonData {
}
