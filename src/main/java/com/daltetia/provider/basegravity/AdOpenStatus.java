package com.daltetia.provider.basegravity;

/**
 * Lifecycle states reported to Unity for an ad that has been opened.
 */
public enum  AdOpenStatus {
    None,
    Open,
    Show,
    Close,
    Fail,
    Success,
    Complete,
    Reward
}
