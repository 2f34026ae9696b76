// Stand-in for the base mod's client handling of animation packets (plain: starts or stops the named animation on the entity).
package xyz.pixelatedw.mineminenomi.handlers.network;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.StandInPlayers;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;
import xyz.pixelatedw.mineminenomi.packets.server.SToggleAnimationPacket;

public class AnimationPacketHandler {

    public static void handle(SToggleAnimationPacket msg, @Nullable Player receiver) {
        Entity entity = find(msg.getEntityId(), receiver);
        AnimationId<?> id = AnimationId.get(msg.getAnimation());
        if (!(entity instanceof LivingEntity living) || id == null) {
            return;
        }
        if (msg.isPlay()) {
            AnimationCapability.start(living, id, msg.isLooping() ? -1 : msg.getTicks());
        } else {
            AnimationCapability.stop(living, id);
        }
    }

    @Nullable
    private static Entity find(int entityId, @Nullable Player receiver) {
        if (receiver != null) {
            return receiver.m_9236_().m_6815_(entityId);
        }
        for (Level level : StandInPlayers.levels()) {
            Entity entity = level.m_6815_(entityId);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }
}
