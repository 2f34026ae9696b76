// Stand-in for Forge's net.minecraftforge.entity.IEntityAdditionalSpawnData (an entity's extra spawn data, written
// on the server and read on the client).
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);

    void readSpawnData(FriendlyByteBuf additionalData);
}
