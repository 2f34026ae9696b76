package com.garrezo.inomissing.abilities.smile.zou;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Trunk Whip for the Zou Smile.
 *
 * The trunk hanging from the user's chest sweeps the ground in front of them,
 * hitting every target within reach ahead and throwing them away from the user
 * ({@link AkumaMotion#shoveAway}).
 */
public class TrunkWhipAbility extends Ability {

    /** Base damage before scaling. */
    public static final float DAMAGE = 8.0F;
    /** The swing's reach along the line of sight. */
    public static final double REACH = 3.0D;
    /** Width allowance of the search for targets along the line of sight. */
    private static final double GROW = 1.5D;
    /** Knockback strength and its upward part. */
    public static final double PUSH = 1.2D;
    /**
     * Upward part of the knockback given with PUSH to shoveAway.
     */
    private static final double LIFT = 0.35D;
    /**
     * Started when the use begins, even if the swing later finds no target or the form ends first.
     */
    private static final float COOLDOWN = 160.0F;

    /** Tick of the use at which the swing hits. */
    public static final int KEY_TICK = 7;
    /** Length of the pose, in ticks. */
    public static final int POSE_TICKS = 14;

    /**
     * Mobs only trigger the swing once within REACH, since the swing hits nothing farther away.
     */
    public static final RegistryObject<AbilityCore<TrunkWhipAbility>> INSTANCE = MissingRegistry.registerAbility(
            "trunk_whip", "Trunk Whip",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TrunkWhipAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    ImmutablePair.of("The trunk hanging from the user's chest sweeps the ground in front of them, hitting "
                                            + "everyone in a wide arc and throwing them away", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.AOE),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(SmileTechniques.icon("trunk_whip"))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.PHYSICAL)
                            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                    .setActivationDistance((float) REACH))
                            .build("inomissing"));

    /**
     * Kept in a field so strike can reuse the same component that was added to the ability.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public TrunkWhipAbility(AbilityCore<TrunkWhipAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Cooldown is started on the server only, right at use, before the key tick.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        this.cooldownComponent.startCooldown(entity, TrunkWhipAbility.COOLDOWN);

        // The swing hits at the key tick, as long as the Zou Smile form is still active.
        KeyMoments.at(entity, TrunkWhipAbility.KEY_TICK,
                smile -> ZouSmileForm.FORM.get().isActive(smile),
                () -> strike(entity, level));
    }

    /**
     * Runs only at KEY_TICK 7 of the 14-tick pose, and only while the Zou Smile form is still
     * active.
     */
    private void strike(LivingEntity entity, ServerLevel level) {
        // The swing: every target within reach ahead of the user.
        Vec3 sweep = AkumaAim.facing(entity);
        // The wide GROW of 1.5 against the reach of 3 is what makes the swing cover an arc rather
        // than a thin line.
        for (LivingEntity target : AkumaAim.ahead(entity, REACH, GROW, this.getCore())) {
            // Knockback only follows a successful hit, so targets that took no damage are not
            // thrown.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Throws each hit target away from the user.
                AkumaMotion.shoveAway(entity, target, PUSH, LIFT);
            }
        }

        // Particle line along the swing and the swing's sound.
        SmileTechniques.line(level, entity, this.getCore(), sweep,
                ParticleTypes.f_123766_, REACH);
        // The particle line always runs the full REACH, whether or not anything was hit.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.3F, 0.5F);
    }
}
