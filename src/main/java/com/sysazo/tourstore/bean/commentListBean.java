package com.sysazo.tourstore.bean;

public class commentListBean {
}
