package com.vellalia.callback;

public interface UserAgeCallback {
    void getUserAge(int age);
}
