package com.sysazo.tourstore.models;

public class DistrictModel {
}
