/*
 * Adds a forward shockwave punch to GorillaBlowAbility, which receives the hold length, strike
 * tick, cooldown and animation through the constructor. When strike runs it scales reach by
 * SaruHelper.reach and damage by SaruHelper.power. It then gathers living entities in a box ahead
 * of the user, hurts each one that may be fought and is in sight, and shoves the ones it hurts
 * along the user's facing. It ends by swinging the off hand, spawning a shockwave effect and a
 * particle trail sized through SizeRule, and playing two sounds.
 */
package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

/**
 * Gorilla Fist: a punch with the gorilla arm that sends a wide shockwave
 * ahead, hurting the enemies in its path and shoving them along the user's
 * facing.
 */
public class GorillaFistAbility extends GorillaBlowAbility {

    /**
     * Base reach of the wave in blocks before scaling; the AI goal uses it minus one, so mobs fire
     * from 7 blocks or closer.
     */
    public static final float LENGTH = 8.0F;
    /**
     * Full base width of the wave; strike subtracts the user's own width and halves the rest to
     * get the margin on each side.
     */
    private static final float WIDTH = 5.0F;
    /**
     * Base damage; the tooltip shows scaledDamage(DAMAGE) without the user's power multiplier.
     */
    private static final float DAMAGE = 20.0F;
    public static final float HOLD = 18.0F;
    public static final int STRIKE_TICK = 10;
    private static final float COOLDOWN = 160.0F;

    /**
     * Tooltips are built from the unscaled constants, so they do not reflect a user's reach or
     * power.
     */
    public static final RegistryObject<AbilityCore<GorillaFistAbility>> INSTANCE = MissingRegistry.registerAbility("gorilla_fist", "Gorilla Fist",
            (id, name) -> new AbilityCore.Builder<GorillaFistAbility>(id, name, AbilityCategory.DEVIL_FRUITS, GorillaFistAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user punches with their gorilla arm and sends a wide shockwave ahead that throws the enemies back.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(LENGTH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gorilla_fist.png"))
                    .setSourceType(SourceType.FIST)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addGoalWrapper((AbilityCore.IAbilityGoalFactory<GorillaFistAbility>) (mob, core) ->
                            new OneShotGoals.CloseMelee<GorillaFistAbility>(mob, core).setActivationDistance(LENGTH - 1))
                    .build("inomissing"));

    public GorillaFistAbility(AbilityCore<GorillaFistAbility> core) {
        // Timing (hold, strike tick, cooldown) and the animation are handled by the superclass;
        // this class only supplies strike.
        super(core, HOLD, STRIKE_TICK, COOLDOWN, MissingAnimations.SARU_GORILLA_FIST);
    }

    @Override
    public void strike(LivingEntity shojo, ServerLevel level) {
        // Despite its name, this is the reach multiplier; the damage multiplier is
        // SaruHelper.power on the next line.
        float power = SaruHelper.reach(shojo);
        float heat = AkumaAbilityHelper.scaledDamage(DAMAGE * SaruHelper.power(shojo));

        Vec3 facing = AkumaAim.facing(shojo);
        // Side margin example: with reach 1 and a user width of 0.6, the margin is (5 − 0.6) / 2 =
        // 2.2 per side, so the body plus margins spans 5 blocks. Math.max keeps it at 0 when the
        // user is wider than the scaled width.
        List<LivingEntity> hit = AkumaAim.ahead(shojo, LENGTH * power, Math.max(0, (WIDTH * power - shojo.m_20205_()) / 2.0), getCore());
        for (LivingEntity target : hit) {
            if (!AkumaAim.mayFight(shojo, target, getCore())) continue;
            // Skipping targets out of the user's line of sight keeps the wave from hitting through
            // walls.
            if (!shojo.m_142582_(target)) continue;
            // The shove is applied only when hurtBurst reports a hit, so targets that took no
            // damage are not knocked.
            if (AkumaAbilityHelper.hurtBurst(dealDamageComponent, shojo, target, heat, TechniqueSource.of(shojo, getCore())))
                AkumaMotion.shoveAlong(target, facing, 1.4, 0.35);
        }

        shojo.m_21011_(InteractionHand.OFF_HAND, true);

        double length = SizeRule.reach(shojo, getCore(), LENGTH * power);
        // The wave starts at 55% of the user's height.
        Vec3 origin = shojo.m_20182_().m_82520_(0, shojo.m_20206_() * 0.55, 0);
        Vec3 head = origin.m_82549_(facing.m_82490_(1.5));
        WyHelper.spawnParticleEffect(ModParticleEffects.SHOCKWAVE.get(), shojo, head.f_82479_, head.f_82480_, head.f_82481_);
        // Cloud trail along the shockwave, widening with distance.
        for (double step = 1.0; step <= length; step += 1.0) {
            // One trail point per block, starting one block out and stopping at or before length.
            Vec3 at = origin.m_82549_(facing.m_82490_(step));
            // Example with reach 1 and length 8: step 1 gives 5 * 0.15 * 1 / 8 + 0.2 ≈ 0.29, and
            // step 8 gives 0.75 + 0.2 = 0.95.
            double spread = WIDTH * power * 0.15 * step / length + 0.2;
            level.m_8767_(ParticleTypes.f_123796_, at.f_82479_, at.f_82480_, at.f_82481_, 4, spread, 0.25, spread, 0.03);
        }
        // With a null player, the sound also reaches the user; the two sounds are layered at
        // different volume and pitch.
        level.m_5594_(null, shojo.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 0.8F);
        level.m_5594_(null, shojo.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.6F, 0.5F);
    }
}
