package com.sysazo.tourstore.models;

public class Histroy_list {
}
