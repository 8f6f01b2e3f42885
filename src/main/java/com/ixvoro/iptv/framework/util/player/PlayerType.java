/*
 * Player kinds, each carrying a display string held in playerType.
 */
package com.ixvoro.iptv.framework.util.player;

public enum  PlayerType {
    UNDEFINED_PLAYER("Undefined Player"),

    EXO_PLAYER("Exo Player");

    public final String playerType;

    PlayerType(String playerType) {
        this.playerType = playerType;
    }

}
