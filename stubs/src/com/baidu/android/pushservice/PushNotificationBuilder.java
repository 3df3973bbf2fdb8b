package com.baidu.android.pushservice;

public class PushNotificationBuilder {
}
