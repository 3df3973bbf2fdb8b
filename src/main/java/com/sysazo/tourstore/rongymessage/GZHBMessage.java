package com.sysazo.tourstore.rongymessage;

public class GZHBMessage {
}
