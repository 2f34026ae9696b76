package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/** An aim chosen on the server (a spot, an anchor) shared with the user's client through the ability's data. */
public final class ServerAim {
    private ServerAim() {
    }

    /** Sends the ability's data (with its aim) to its player. */
    public static void tell(LivingEntity entity, IAbility ability) {
        // Only a player has a client to receive the data, so other entities are skipped.
        if (!entity.m_9236_().m_5776_() && entity instanceof Player player) {
            ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, ability), player);
        }
    }

    /** Writes a spot under the key (nothing for none). */
    public static void write(CompoundTag tag, String key, @Nullable Vec3 spot) {
        if (spot == null) {
            // With no spot the key is removed, so read returns null and never an older spot.
            tag.m_128473_(key);
            return;
        }
        // Stored as a nested tag with x, y and z doubles; read expects these same names.
        CompoundTag at = new CompoundTag();
        at.m_128347_("x", spot.f_82479_);
        at.m_128347_("y", spot.f_82480_);
        at.m_128347_("z", spot.f_82481_);
        tag.m_128365_(key, at);
    }

    /** The spot under the key, or null. */
    @Nullable
    public static Vec3 read(CompoundTag tag, String key) {
        // A missing key means no aim.
        if (!tag.m_128441_(key)) {
            return null;
        }
        CompoundTag at = tag.m_128469_(key);
        return new Vec3(at.m_128459_("x"), at.m_128459_("y"), at.m_128459_("z"));
    }
}
