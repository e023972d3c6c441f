// Stand-in for OkGo's cache mode (com.lzy.okgo.cache.CacheMode): the stand-in keeps no cache, every
// request goes to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT
}
