// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent (plain: keeps which animation plays and for how long; draws nothing).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

public class AnimationComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<AnimationComponent> KEY = AbilityComponentKey.key("animation");

    @Nullable
    private AnimationId<?> animationId;
    private boolean playing;
    private int animationTick;
    private int duration = -1;

    public AnimationComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    /**
     * Plays {@code animationId} until stopped.
     */
    public <A extends Animation<?, ?>> void start(LivingEntity entity, AnimationId<A> animationId)
    {
        this.start(entity, animationId, -1);
    }

    /**
     * Plays {@code animationId} for {@code time} ticks (0 or less: until stopped).
     */
    public <A extends Animation<?, ?>> void start(LivingEntity entity, AnimationId<A> animationId, int time)
    {
        this.animationId = animationId;
        this.playing = true;
        this.animationTick = 0;
        this.duration = time;
        if (entity != null)
        {
            AnimationCapability.start(entity, animationId, time);
        }
    }

    public void stop(LivingEntity entity)
    {
        boolean was = this.playing;
        this.playing = false;
        this.animationTick = 0;
        if (was && entity != null && this.animationId != null)
        {
            AnimationCapability.stop(entity, this.animationId);
        }
    }

    @Override
    public void doTick(LivingEntity entity)
    {
        if (!this.playing)
        {
            return;
        }
        this.animationTick++;
        if (this.duration > 0 && this.animationTick >= this.duration)
        {
            this.stop(entity);
        }
    }

    @Override
    public void onAbilityRemoved(LivingEntity entity)
    {
        this.stop(entity);
    }

    public boolean isPlaying()
    {
        return this.playing;
    }

    public boolean isStopped()
    {
        return !this.playing;
    }

    public int getAnimationTick()
    {
        return this.animationTick;
    }

    @Nullable
    public AnimationId<?> getAnimationId()
    {
        return this.playing ? this.animationId : null;
    }
}
