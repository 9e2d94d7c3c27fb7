package com.vellalia.callback;

public interface LcaoExitCallback {
    void Exit();

    void Cancel();
}
