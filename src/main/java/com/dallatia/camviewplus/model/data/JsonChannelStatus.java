/*
 * Holds one channel's status from the device SDK. RSChannel.setChannelStatus passes it to a
 * NormalChannel for abilities and marks the channel online only when vLossState is 0.
 */
package com.dallatia.camviewplus.model.data;

/** A channel's status from the device SDK: ability bit sets, wireless camera type, video loss. */
public class JsonChannelStatus {
    private long abilities;
    private long abilitiesEx;
    private int u8WirelessIpcType;
    /**
     * Any nonzero value makes RSChannel mark the channel offline.
     */
    private int vLossState;

    public long getAbilities() {
        return abilities;
    }

    public void setAbilities(long abilities) {
        this.abilities = abilities;
    }

    public long getAbilitiesEx() {
        return abilitiesEx;
    }

    public void setAbilitiesEx(long abilitiesEx) {
        this.abilitiesEx = abilitiesEx;
    }

    public int getU8WirelessIpcType() {
        return u8WirelessIpcType;
    }

    public void setU8WirelessIpcType(int u8WirelessIpcType) {
        this.u8WirelessIpcType = u8WirelessIpcType;
    }

    public int getVLossState() {
        return vLossState;
    }

    public void setVLossState(int vLossState) {
        this.vLossState = vLossState;
    }
}
