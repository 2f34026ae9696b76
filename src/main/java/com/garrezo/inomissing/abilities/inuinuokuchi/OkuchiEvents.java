package com.garrezo.inomissing.abilities.inuinuokuchi;

import com.garrezo.akumalib.util.AbilityLifecycle;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The cross-ability glue: an iced weapon adds frost to direct melee blows, the
 * Kagamiyama ice absorbs harm before it reaches the wearer, and a pending soft
 * landing cancels fall damage.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class OkuchiEvents {
    /**
     * A holder for static event handlers only, so it is never instantiated.
     */
    private OkuchiEvents() {
    }

    /**
     * An iced fist adds cold damage to a direct melee blow and slows the target.
     */
    @SubscribeEvent
    public static void onFrostBlow(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity target = event.getEntity();
        if (!(target.m_9236_() instanceof ServerLevel level))
            return;
        // Only melee blows the attacker deals in person, of the two listed types, while their
        // weapon is coated; projectiles and indirect sources fail the direct-entity check.
        if (!(source.m_7639_() instanceof LivingEntity attacker)
                || source.m_7640_() != attacker
                || (!source.m_276093_(DamageTypes.f_268464_) && !source.m_276093_(DamageTypes.f_268566_))
                || FrostWeaponAbility.coated(attacker) == null)
            return;

        // Adds to the amount, so the bonus stacks on top of the blow instead of replacing it.
        event.setAmount(event.getAmount() + SizeRule.damage(attacker, FrostWeaponAbility.INSTANCE.get(),
                OkuchiHelper.hit(attacker, 5f)));
        target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, OkuchiHelper.lasting(attacker, 40), 1), attacker);
        OkuchiHelper.shards(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0), 6, target.m_20205_() * 0.4);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11985_, SoundSource.PLAYERS, 0.8f, 1.6f);
    }

    /** The Kagamiyama ice takes the blow before the body does. */
    @SubscribeEvent
    public static void onIceTakesHarm(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        // Skipped on the client, for zero damage, or for damage that has no causing entity.
        if (target.m_9236_().m_5776_() || event.getAmount() <= 0f || event.getSource().m_7639_() != null == false)
            return;
        // damage that bypasses armour goes straight to the body
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_))
            return;

        KagamiyamaAbility mirror = KagamiyamaAbility.worn(target);
        if (mirror != null) {
            // Runs in LivingDamageEvent, after armour has reduced the amount, so the ice soaks
            // what is left of the hit.
            event.setAmount(mirror.take(target, event.getAmount()));
        }
    }

    /** A pending soft landing cancels the fall damage. */
    @SubscribeEvent
    public static void onLeapLands(LivingFallEvent event) {
        if (event.getEntity().m_9236_().m_5776_())
            return;
        if (AbilityLifecycle.useSoftLanding(event.getEntity(), "inomissing.okuchi_soft_landing")) {
            // A multiplier of 0 removes the damage but still lets the fall event go ahead;
            // useSoftLanding presumably uses up the pending landing.
            event.setDamageMultiplier(0f);
        }
    }
}
