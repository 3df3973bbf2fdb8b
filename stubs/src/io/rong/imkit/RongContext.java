package io.rong.imkit;

public class RongContext {
}
