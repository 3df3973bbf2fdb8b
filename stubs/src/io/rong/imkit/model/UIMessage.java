package io.rong.imkit.model;

public class UIMessage {
}
