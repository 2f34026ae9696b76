package com.garrezo.inomissing.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Base for short-lived entities: never saved, with no data of their own to read
 * or write, and non-player riders dismounted when they leave the world.
 */
public abstract class TransientEntity extends Entity {
    /** Distance within which a player counts as nearby. */
    private static final double ARRIVES = 32.0;

    protected TransientEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Dismounts all non-player riders on the server. */
    static void setRidersDown(Entity entity) {
        // On clients the loop runs but dismounts nothing.
        for (Entity rider : entity.m_20197_()) {
            if (!entity.m_9236_().m_5776_() && !(rider instanceof Player)) {
                rider.m_6038_();
            }
        }
    }

    /** True on the server while the entity is not yet added to the world and a player is nearby. */
    static boolean arrives(Entity entity) {
        // Squared distances avoid a square root. 32 squared gives 1024.
        return !entity.isAddedToWorld() && !entity.m_9236_().m_5776_()
                && entity.m_9236_().m_6907_().stream().anyMatch(player -> player.m_20182_()
                        .m_82546_(entity.m_20182_()).m_165925_() < ARRIVES * ARRIVES);
    }

    @Override
    public boolean m_142391_() {
        // This returns false while a player is near an entity that is not yet added, and otherwise
        // defers to the superclass.
        return !arrives(this) && super.m_142391_();
    }

    @Override
    public void onRemovedFromWorld() {
        setRidersDown(this);
        super.onRemovedFromWorld();
    }

    @Override
    public boolean m_20086_(CompoundTag compound) {
        // Always refusing means these entities are never written to saves.
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

}
