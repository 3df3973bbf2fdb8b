package io.rong.imkit.util;

public class AndroidEmoji {
}
