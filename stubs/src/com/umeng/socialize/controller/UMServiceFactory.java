package com.umeng.socialize.controller;

public class UMServiceFactory {
}
