/*
 * Runs a flamethrower form on top of BukiFormAbility. The registered core builds its tooltip from
 * the same constants the runtime code uses, and the overrides supply the morph, the poses, the
 * hold time and three emitter points. onWork runs on each tick of the hold, server side only.
 * Every tick it sprays four flame particles in a jittered cone. At most once per PULSE ticks of
 * level time it plays a sound and hurts each entity that BukiHelper.cone returns, and it sets on
 * fire only those whose hurt call succeeded. The lastPulse field carries that timing from one tick
 * to the next.
 */
package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Fire Girl — the upper body becomes a flamethrower, blasting a cone of fire
 * that burns everything it touches.
 *
 * <p>Long description: "Turns the user's upper body into a flamethrower that
 * pours a cone of fire in front of them and sets the enemies on fire."
 */
public class FireGirlAbility extends BukiFormAbility {

    /**
     * Hold length in ticks. The tooltip and holdTime both read it, so they stay in step.
     */
    private static final int HOLD = 60;
    /** Ticks between damage pulses while the flames stream. */
    private static final int PULSE = 10;
    /**
     * Cone length. It feeds the size-scaled particle spread, the hit cone and the AI activation
     * distance.
     */
    private static final float REACH = 7.0f;
    private static final float HALF_ANGLE = 30.0f;
    private static final float DAMAGE = 3.0f;
    private static final int BURN_SECONDS = 4;
    private static final float COOLDOWN = 320.0f;

    public static final RegistryObject<AbilityCore<FireGirlAbility>> INSTANCE = MissingRegistry.registerAbility(
            "fire_girl", "Fire Girl",
            (registryName, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", registryName,
                        Pair.of("Turns the user's upper body into a flamethrower that pours a cone of fire in front of them and sets the enemies on fire.", (Object) null));
                return new AbilityCore.Builder<>(registryName, displayName, AbilityCategory.DEVIL_FRUITS, FireGirlAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * 6.0f)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.CONE),
                                AkumaSourceTooltip.iconless())
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/fire_girl.png"))
                        .setSourceElement(SourceElement.FIRE)
                        .build("inomissing");
            });

    public FireGirlAbility(AbilityCore<FireGirlAbility> core) {
        super(core);
    }

    @Override protected MorphInfo form() { return MissingMorphs.BUKI_FIRE.get(); }
    @Override protected float holdTime() { return HOLD; }
    @Override protected float cooldown() { return COOLDOWN; }
    @Override protected AnimationId<?> castPose() { return MissingAnimations.BUKI_FIRE_CAST; }
    @Override protected AnimationId<?> pose() { return MissingAnimations.BUKI_FIRE_HOLD; }
    // No arm or leg nozzle: the flame pours from the chest.
    @Override protected Vec3[] limbs(LivingEntity performer) {
        // Returns three points: the chest at 1.1 × body scale, and the chest shifted 0.35 × scale
        // to each side. With scale 1 that gives points 0.35 to either side at height 1.1, plus the
        // chest centre.
        double s = BukiHelper.body(performer);
        Vec3 right = Vec3.m_82498_(0.0F, performer.m_146908_() + 90.0F).m_82490_(0.35 * s);
        Vec3 chest = performer.m_20182_().m_82520_(0.0, 1.1 * s, 0.0);
        return new Vec3[] {chest.m_82549_(right), chest.m_82546_(right), chest};
    }

    /**
     * Level game time of the last damage pulse. It is instance state and starts at 0.
     */
    private long lastPulse;

    @Override
    protected void onWork(LivingEntity performer, int tick) {
        // On the client this returns at once, so particles, sound and damage happen only in a
        // ServerLevel.
        if (!(performer.m_9236_() instanceof ServerLevel level)) return;
        Vec3 fwd = performer.m_20154_();
        double s = BukiHelper.body(performer);
        // Emitter point: the m_146892_ position pushed 0.8 × scale along fwd and lowered 0.4 ×
        // scale.
        Vec3 mouth = performer.m_146892_().m_82549_(fwd.m_82490_(0.8 * s))
                .m_82520_(0.0, -0.4 * s, 0.0);
        double reach = AkumaSize.reach(performer, this, REACH);
        for (int i = 0; i < 4; i++) {
            // tan(30°) × 0.5 ≈ 0.289. Each axis of fwd therefore gets a random offset within about
            // ±0.144 before normalising, which widens the spray into a cone.
            double cone = Math.tan(Math.toRadians(HALF_ANGLE)) * 0.5;
            Vec3 d = fwd.m_82520_((level.f_46441_.m_188500_() - 0.5) * cone,
                    (level.f_46441_.m_188500_() - 0.5) * cone,
                    (level.f_46441_.m_188500_() - 0.5) * cone).m_82541_();
            // Particle i starts i × reach / 32 along its direction and moves at reach / 8. With
            // reach 7 the starts are 0, 0.22, 0.44 and 0.66, at speed 0.875.
            BukiParticles.one(performer, this.getCore(), MissingParticles.BUKI_FLAME,
                    mouth.m_82549_(d.m_82490_(i * reach / 32.0)), d.m_82490_(reach / 8.0), 0.4F, 8);
        }
        // Flames stream every tick; sound and damage only every PULSE ticks.
        long now = level.m_46467_();
        // tick <= 1 forces a pulse at the start of a hold whatever lastPulse holds. After that, if
        // lastPulse is 1000, the next pulse waits until the game time reaches 1010.
        if (tick <= 1 || now - lastPulse >= PULSE) {
            lastPulse = now;
            level.m_5594_(null, performer.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 0.7F, 0.7F);
            // The hit cone uses REACH and HALF_ANGLE as given, not the size-scaled reach used for
            // the particles.
            for (LivingEntity target : BukiHelper.cone(performer, REACH, HALF_ANGLE, this.getCore())) {
                if (AkumaSize.hurt(performer, this, target,
                        ModDamageSources.getInstance().ability(performer, performer, this.getCore()), AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                    // Only targets the hurt call reports as hit are set burning, for BURN_SECONDS.
                    target.m_20254_(BURN_SECONDS);
                }
            }
        }
    }
}
