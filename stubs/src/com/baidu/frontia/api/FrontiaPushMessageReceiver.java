package com.baidu.frontia.api;

public class FrontiaPushMessageReceiver {
}
