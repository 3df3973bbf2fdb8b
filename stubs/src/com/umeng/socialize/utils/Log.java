package com.umeng.socialize.utils;

public class Log {
}
