package com.baidu.android.pushservice;

public class PushManager {
}
