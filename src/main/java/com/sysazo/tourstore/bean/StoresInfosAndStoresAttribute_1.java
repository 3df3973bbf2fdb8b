package com.sysazo.tourstore.bean;

public class StoresInfosAndStoresAttribute_1 {
}
