package io.rong.imlib.model;

public class UserInfo {
}
