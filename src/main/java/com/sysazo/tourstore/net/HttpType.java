/*
 * Tags which kind of request a finish callback belongs to, passed through onFinish.
 */
package com.sysazo.tourstore.net;

public enum HttpType
{
    GET_TRANSCCEIVER,
    GET_CLASSAGE,
    GET_TYPEBYMUSIC,
    GET_MUSICONE,
    GET_MUSICBYNAME,
    GET_TYPESPECIAL,
    GET_MUSICBYSPECIAL,
    GET_SPECIALBYNAME,
    GET_VERSION,
    REGISTER,
    LOGIN,
    GET_BLUETOOTH_PICS,
    
}
