package io.rong.imkit.widget.provider;

public class ImageInputProvider {
}
