package io.rong.imkit.widget.provider;

public class VoIPInputProvider {
}
