package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.util.AbilityLifecycle;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.CooldownFamily;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.KeptForms;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.RankyakuAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.SoruAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility;

/**
 * Event handlers and shared ability groups for the Wolf zoan's moveset.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class WolfEvents {

    /**
     * Holds only static handlers and constants.
     */
    private WolfEvents() {
    }

    /*
     * Groups of related abilities: each wolf technique together with the
     * Rokushiki ability it is based on.
     */
    public static final CooldownFamily SHIGAN = CooldownFamily.of(
        JusshiganAbility.INSTANCE, GekkoJusshiganAbility.INSTANCE, ShiganAbility.INSTANCE);
    public static final CooldownFamily RANKYAKU = CooldownFamily.of(
        RankyakuKoroAbility.INSTANCE, RankyakuAbility.INSTANCE);
    public static final CooldownFamily TEKKAI = CooldownFamily.of(
        RogaNoKamaeAbility.INSTANCE, TekkaiKenpoAbility.INSTANCE, TekkaiAbility.INSTANCE);
    public static final CooldownFamily SORU = CooldownFamily.of(
        RokaruAreaNetworkAbility.INSTANCE, SoruAbility.INSTANCE);

    /** Key of the soft landing checked when a wolf user falls. */
    public static final String SOFT_LANDING = "inomissing.wolf_soft_landing";

    /**
     * Re-checks the unlock of the six wolf techniques against WolfHelper.hasFruit. The Rokushiki
     * abilities they pair with are not part of this check.
     */
    public static void register() {
        GatedUnlocks.recheck(WolfHelper::hasFruit,
            JusshiganAbility.INSTANCE, GekkoJusshiganAbility.INSTANCE,
            RankyakuKoroAbility.INSTANCE, RogaNoKamaeAbility.INSTANCE,
            TekkaiKenpoAbility.INSTANCE, RokaruAreaNetworkAbility.INSTANCE);
    }

    /** Clears any leftover night hunt boost when a player logs in. */
    @SubscribeEvent
    public static void onLoginEndsOldHunt(PlayerEvent.PlayerLoggedInEvent event) {
        // Runs on every login, whether or not a boost is present.
        ToboeAbility.endHunt(event.getEntity());
    }

    /** Cancels fall damage when a wolf soft landing is available. */
    @SubscribeEvent
    public static void onWolfLands(LivingFallEvent event) {
        // Checked only on the server. A multiplier of 0 cancels the fall damage entirely.
        if (!event.getEntity().m_9236_().m_5776_()
            && AbilityLifecycle.useSoftLanding(event.getEntity(), SOFT_LANDING)) {
            event.setDamageMultiplier(0);
        }
    }

    /**
     * Bare-handed melee hits while Roga no Kamae is held can flick the
     * target: bonus damage and a horizontal shove.
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity entity = event.getEntity();
        // Only direct bare-handed melee counts. The attacker must be the direct source, not a
        // projectile. The damage must be one of the two listed types, and the main hand must be
        // empty.
        if (entity.m_9236_().m_5776_()
            || !(source.m_7639_() instanceof LivingEntity attacker)
            || source.m_7640_() != attacker
            || !source.m_276093_(DamageTypes.f_268464_) && !source.m_276093_(DamageTypes.f_268566_)
            || !attacker.m_21205_().m_41619_()) {
            return;
        }
        // The flick needs Roga no Kamae to be held, and takeFlick must accept the current game
        // time.
        RogaNoKamaeAbility claw = RogaNoKamaeAbility.held(attacker);
        if (claw == null || !claw.takeFlick(entity.m_9236_().m_46467_())) {
            return;
        }

        // Push away from the attacker horizontally, falling back to the
        // attacker's facing when both stand on the same spot.
        event.setAmount(event.getAmount() + 3);
        // Y is zeroed so the shove stays horizontal.
        Vec3 direction = new Vec3(entity.m_20185_() - attacker.m_20185_(), 0,
            entity.m_20189_() - attacker.m_20189_());
        // A squared length under 1.0E-4 means the two are under 0.01 blocks apart. Normalising a
        // vector that short is unreliable.
        if (direction.m_82556_() < 1.0E-4) {
            direction = attacker.m_20154_().m_82542_(1, 0, 1).m_82541_();
        } else {
            direction = direction.m_82541_();
        }
        // Shove strength follows the attacker's knockback size scaling,
        // unless the ability is exempt from size scaling.
        double shove = 1.6;
        // This is the ratio of the attacker's knockback size factor to the kept-form factor. For
        // example, 2 / 1 gives an excess of 2.
        float excess = AkumaSize.isExempt(RogaNoKamaeAbility.INSTANCE.get()) ? 1
                : AkumaSize.factor(attacker, AkumaSize.Family.KNOCKBACK)
                    / KeptForms.factor(attacker, AkumaSize.Family.KNOCKBACK);
        // Snaps float noise near 1 to exactly 1.
        if (Math.abs(excess - 1) < 1.0E-6F) {
            excess = 1;
        }
        // With excess 2, the horizontal push is 1.6 * 2 = 3.2 and the lift is 0.45 * √2 ≈ 0.64.
        AkumaMotion.shoveAlong(entity, direction, shove * excess, 0.45 * Math.sqrt(excess));

        claw.flickGesture(attacker);
        // Particles and sound are sent only from the server level.
        if (entity.m_9236_() instanceof ServerLevel level) {
            WolfParticles.one(attacker, RogaNoKamaeAbility.INSTANCE.get(),
                MissingParticles.WOLF_RING,
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0, entity.m_20189_(),
                1.5F, 8);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.6F, 1.8F);
        }
    }
}
