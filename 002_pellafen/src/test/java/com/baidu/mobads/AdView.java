package com.baidu.mobads;

/**
 * A Baidu SDK of the wrong version, as the SDK check sees it: this class without AdService.
 */
public class AdView {
}
