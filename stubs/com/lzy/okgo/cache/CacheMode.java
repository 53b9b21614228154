// Replacement for OkGo's cache modes (com.lzy.okgo): accepted, nothing is cached.
package com.lzy.okgo.cache;

/**
 * Only one of OkGo's modes.
 */
public enum CacheMode {
    REQUEST_FAILED_READ_CACHE
}
