// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.packets.server.SToggleAnimationPacket (plain: tells clients that an entity starts or stops an animation).
package xyz.pixelatedw.mineminenomi.packets.server;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class SToggleAnimationPacket
{
    private final int entityId;
    private final ResourceLocation animation;
    private final boolean play;
    private final int ticks;
    private final boolean looping;

    private SToggleAnimationPacket(int entityId, ResourceLocation animation, boolean play, int ticks, boolean looping)
    {
        this.entityId = entityId;
        this.animation = animation;
        this.play = play;
        this.ticks = ticks;
        this.looping = looping;
    }

    public static SToggleAnimationPacket playAnimation(LivingEntity entity, AnimationId<?> animation, int ticks, boolean looping)
    {
        return new SToggleAnimationPacket(entity.m_19879_(), animation.getId(), true, ticks, looping);
    }

    public static SToggleAnimationPacket playAnimation(LivingEntity entity, AnimationId<?> animation)
    {
        return playAnimation(entity, animation, -1, false);
    }

    public static SToggleAnimationPacket stopAnimation(LivingEntity entity, AnimationId<?> animation)
    {
        return new SToggleAnimationPacket(entity.m_19879_(), animation.getId(), false, 0, false);
    }

    public int getEntityId()
    {
        return this.entityId;
    }

    public ResourceLocation getAnimation()
    {
        return this.animation;
    }

    public boolean isPlay()
    {
        return this.play;
    }

    public int getTicks()
    {
        return this.ticks;
    }

    public boolean isLooping()
    {
        return this.looping;
    }
}
