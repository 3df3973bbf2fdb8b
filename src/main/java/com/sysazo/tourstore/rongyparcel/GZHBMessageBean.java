package com.sysazo.tourstore.rongyparcel;

public class GZHBMessageBean {
}
