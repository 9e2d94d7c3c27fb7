package com.vellalia.ad;

/**
 * Handed on to the ad SDK with a stimulate ad.
 */
public interface StimulateAdCallback {
}
