package com.garrezo.inomissing.abilities.smile.giraffe;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Neck Whip, the giraffe smile's strike: the long neck sweeps down in a wide arc in front of the
 * user, hurting every enemy it reaches along a line ahead and shoving them to the side.
 */
public class NeckWhipAbility extends Ability {

    /**
     * The damage component field is set up by its initializer before this body runs, so passing it
     * here is not null.
     */
    public NeckWhipAbility(AbilityCore<NeckWhipAbility> core) {
        super(core);
        this.addComponents(new AbilityComponent[]{this.dealDamageComponent});
        this.addUseEvent(this::onUseEvent);
    }

    /** The whip's sweep damage. Value: 9. */
    public static final float DAMAGE = 9;
    /** How far ahead the sweep reaches. Value: 5 blocks. */
    public static final double REACH = 5;
    /**
     * This constant has no doc comment; it stays as written.
     */
    private static final double GROW = 1f;
    /** How far each enemy is thrown along the sweep. Value: 1 block. */
    public static final double PUSH = 1f;
    /** The throw's small upward lift. Value: 0.3 blocks per tick. */
    private static final double LIFT = 0.3;
    /** Resting time before the next use. Value: 140 ticks (7s). */
    private static final float COOLDOWN = 140;
    /** The tick the whip lands on. Value: tick 6. */
    public static final int KEY_TICK = 6;
    /** Value: 12 ticks (0.6s). */
    public static final int POSE_TICKS = 12;

    /**
     * The tooltip shows the same size-scaled damage the strike deals, so the two stay in step.
     */
    public static final RegistryObject<AbilityCore<NeckWhipAbility>> INSTANCE = MissingRegistry.registerAbility(
            "neck_whip", "Neck Whip",
            (resource, name) -> {
                // The description is registered under this mod's namespace.
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", resource,
                        new Pair[]{ImmutablePair.of("The giraffe neck on the user's back swings down "
                                + "in a wide arc in front of them, hitting far away and throwing the "
                                + "enemies aside", null)});
                // HARDENING haki nature and PHYSICAL source type are set here, and the NPC goal
                // uses this ability when a target is within 5 blocks.
                return new AbilityCore.Builder<>(resource, name, AbilityCategory.DEVIL_FRUITS,
                        NeckWhipAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(SmileTechniques.icon("neck_whip"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core)
                                .setActivationDistance(5.0F))
                        .build("inomissing");
            });
    /**
     * This is set before the constructor body runs, so addComponents receives the ready component.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Runs only on the server; the client neither starts the cooldown nor schedules the strike.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The cooldown starts at once, before the strike lands.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        // The strike lands on the key tick, if the form is still active then.
        KeyMoments.at(entity, KEY_TICK, e -> ((MorphInfo) GiraffeSmileForm.FORM.get()).isActive(e),
                () -> strike(entity, level));
    }

    /**
     * Runs later, on the key tick, so the facing is read then and not at the moment of use.
     */
    private void strike(LivingEntity entity, ServerLevel level) {
        Vec3 facing = AkumaAim.facing(entity);
        // Enemies are thrown to the user's right, along the sweep.
        Vec3 right = SmileTechniques.rightOf(facing);
        // Targets come from a line REACH long and 1.0 wide ahead of the user.
        for (LivingEntity target : AkumaAim.ahead(entity, REACH, 1.0, this.getCore())) {
            // The shove happens only when the hit lands, so a blocked hit throws no one.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Each target is shoved 1 block to the user's right with a 0.3 lift.
                AkumaMotion.shoveAlong(target, right, PUSH, LIFT);
            }
        }
        // Particles along the sweep's line, and the swing sound.
        SmileTechniques.line(level, entity, this.getCore(), facing,
                ParticleTypes.f_123766_, REACH);
        // The sweep sound is played with a null player, so the user hears it as well.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }
}
