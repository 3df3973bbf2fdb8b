package com.sysazo.tourstore.models;

public class Choose_CityMainModel {
}
