package io.rong.imkit.widget.provider;

public interface IContainerItemProvider {
}
