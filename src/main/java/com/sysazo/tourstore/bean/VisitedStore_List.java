package com.sysazo.tourstore.bean;

public class VisitedStore_List {
}
