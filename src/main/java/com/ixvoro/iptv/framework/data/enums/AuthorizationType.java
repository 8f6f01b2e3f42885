/*
 * Two ways of authorizing: login with password, or a token.
 */
package com.ixvoro.iptv.framework.data.enums;

public enum AuthorizationType {
    LOGIN_PASSWORD,
    TOKEN
}
