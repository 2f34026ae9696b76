// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.OneFruitEntry (plain: who holds a fruit in a one-fruit-per-world game, and why).
package xyz.pixelatedw.mineminenomi.api;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class OneFruitEntry {
    public enum Status {
        IN_USE,
        DROPPED,
        INVENTORY,
        LOST
    }

    @Nullable
    private UUID owner;
    private Status status;
    @Nullable
    private String reason;

    public OneFruitEntry(ResourceLocation fruit, @Nullable UUID owner, Status status, @Nullable String reason) {
        this.owner = owner;
        this.status = status;
        this.reason = reason;
    }

    @Nullable
    public UUID getOwner() {
        return this.owner;
    }

    public Status getStatus() {
        return this.status;
    }

    @Nullable
    public String getReason() {
        return this.reason;
    }

    public void update(@Nullable UUID owner, Status status, @Nullable String reason) {
        this.owner = owner;
        this.status = status;
        this.reason = reason;
    }
}
