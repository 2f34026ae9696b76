// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (plain: the client's level, a Level on the client side holding the entities it is given).
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ClientPacketListener f_104561_;

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess, true);
        this.f_104561_ = connection;
    }

    public void m_104804_() {
        this.tickEntities();
    }

    public Iterable<Entity> m_104735_() {
        return this.entitiesInLevel();
    }
}
