package com.umeng.socialize.weixin.controller;

public class UMWXHandler {
}
