package io.rong.imkit;

public class RongIM {
}
