package com.umeng.socialize.controller.listener;

public class SocializeListeners {
}
