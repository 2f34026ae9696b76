// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent (plain: runs its callbacks when the holder hits something).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class HitTriggerComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<HitTriggerComponent> KEY = AbilityComponentKey.key("hit_trigger");

    /**
     * PASS lets the hit go on; HIT marks it as handled by the ability; FAIL cancels it.
     */
    public enum HitResult
    {
        PASS,
        HIT,
        FAIL;
    }

    @FunctionalInterface
    public interface ITryHitEvent
    {
        HitResult tryHit(LivingEntity entity, LivingEntity target, DamageSource source, IAbility ability);
    }

    @FunctionalInterface
    public interface IOnHitEvent
    {
        void onHit(LivingEntity entity, LivingEntity target, DamageSource source, IAbility ability);
    }

    private final List<ITryHitEvent> tryHitEvents = new ArrayList<>();
    private final List<IOnHitEvent> onHitEvents = new ArrayList<>();

    public HitTriggerComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    public HitTriggerComponent addTryHitEvent(ITryHitEvent event)
    {
        this.tryHitEvents.add(event);
        return this;
    }

    /**
     * Called by the host when {@code entity} (the holder) hits {@code target}; the first result other than PASS
     * wins.
     */
    public HitResult tryHit(LivingEntity entity, LivingEntity target, DamageSource source)
    {
        for (ITryHitEvent event : new ArrayList<>(this.tryHitEvents))
        {
            HitResult result = event.tryHit(entity, target, source, this.getAbility());
            if (result != null && result != HitResult.PASS)
            {
                return result;
            }
        }
        return HitResult.PASS;
    }

    public void onHit(LivingEntity entity, LivingEntity target, DamageSource source)
    {
        for (IOnHitEvent event : new ArrayList<>(this.onHitEvents))
        {
            event.onHit(entity, target, source, this.getAbility());
        }
    }
}
