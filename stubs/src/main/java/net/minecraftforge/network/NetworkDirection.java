// Stand-in for Forge's net.minecraftforge.network.NetworkDirection (which way a packet goes).
package net.minecraftforge.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
    PLAY_TO_SERVER(LogicalSide.CLIENT),
    PLAY_TO_CLIENT(LogicalSide.SERVER),
    LOGIN_TO_SERVER(LogicalSide.CLIENT),
    LOGIN_TO_CLIENT(LogicalSide.SERVER);

    private final LogicalSide logicalSide;

    NetworkDirection(LogicalSide side) {
        this.logicalSide = side;
    }

    public NetworkDirection reply() {
        return switch (this) {
            case PLAY_TO_SERVER -> PLAY_TO_CLIENT;
            case PLAY_TO_CLIENT -> PLAY_TO_SERVER;
            case LOGIN_TO_SERVER -> LOGIN_TO_CLIENT;
            case LOGIN_TO_CLIENT -> LOGIN_TO_SERVER;
        };
    }

    /** The side that sends in this direction. */
    public LogicalSide getOriginationSide() {
        return logicalSide;
    }

    /** The side that receives in this direction. */
    public LogicalSide getReceptionSide() {
        return reply().logicalSide;
    }
}
