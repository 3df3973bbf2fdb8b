package com.sysazo.tourstore.bean;

public class VisitedStores_DateAndCountAndSoOn {
}
