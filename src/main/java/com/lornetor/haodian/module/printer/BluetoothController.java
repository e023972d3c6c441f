/*
 * Holds the device's default Bluetooth adapter in a static field that init sets and the package
 * shares.
 */
package com.lornetor.haodian.module.printer;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * 小票打印机的蓝牙控制；没有蓝牙的设备上 adapter 为 null，什么也不做。
 */
public class BluetoothController {
    static BluetoothAdapter adapter;

    public static void init(Context context) {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }
}
