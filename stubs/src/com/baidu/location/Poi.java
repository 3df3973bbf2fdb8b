package com.baidu.location;

public class Poi {
}
