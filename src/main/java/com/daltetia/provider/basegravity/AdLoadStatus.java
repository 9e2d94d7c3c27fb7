package com.daltetia.provider.basegravity;

/**
 * None is the starting state, before any load result has arrived.
 */
public enum  AdLoadStatus{
    None,
    Success,
    Failed
}
