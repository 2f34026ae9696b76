/*
 * Implements a ground-only area attack: a can-use check refuses use unless m_20096_ is true, and
 * on a ServerLevel the use event damages and throws back the living entities that pass the filter
 * within RADIUS, sprays block particles in rings, plays two sounds, launches the user upward, and
 * then starts the animation and the cooldown. The registry entry feeds the same RADIUS, DAMAGE and
 * COOLDOWN constants into the tooltip lines and the mob goal, so changing a constant changes both
 * the behaviour and what is displayed.
 */
package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class RyukiAbility extends Ability {

    /**
     * Used as the hit radius, the tooltip range, the mob goal's maximum distance, and the base for
     * the number of particle rings.
     */
    private static final float RADIUS = 5;
    private static final float DAMAGE = 18;
    private static final float COOLDOWN = 240;
    private static final double LAUNCH = 1.35D;
    private static final double THROW = 0.6D;

    /**
     * The factory lambda builds the core: a description, tooltip lines computed from the constants
     * below, the icon, the source types and haki nature, and a goal wrapper for mobs.
     */
    public static final RegistryObject<AbilityCore<RyukiAbility>> INSTANCE = MissingRegistry.registerAbility("ryuki",
            "Ryuki", (key, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", key, ImmutablePair.of(
                        "The user puts their palm on the ground making it erupt, damaging and pushing back all nearby enemies while the user is launched into the air.",
                        null));
                return new AbilityCore.Builder(key, name, AbilityCategory.DEVIL_FRUITS, RyukiAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/ryuki.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core)
                                .setMinDistance(0).setMaxDistance(RADIUS))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;

    public RyukiAbility(AbilityCore<RyukiAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(animationComponent);

        // One check object serves both uses, so the greyed slot and the real can-use check always
        // follow the same condition.
        Ability.ICanUseEvent onGround = (entity, ability) -> {
            if (!entity.m_20096_()) {
                return Result.fail(Component.m_237115_("ability.inomissing.needs_ground"));
            }
            return Result.success();
        };
        this.addCanUseCheck(onGround);
        GreyedSlots.unless(this, onGround);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Everything below, including the cooldown, runs only when m_9236_ gives a ServerLevel.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        Vec3 center = entity.m_20182_();
        double radius = RADIUS;
        // This is the same scaled value the tooltip shows; AkumaSize.damage then adjusts it for
        // each hit.
        float dmg = AkumaAbilityHelper.scaledDamage(DAMAGE);

        // Erupt: hurt and push back everything nearby
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(radius, 2.0D, radius),
                t -> AkumaAim.mayFight(entity, t, INSTANCE.get())
                        && t.m_20182_().m_82557_(center) <= radius * radius
                        && entity.m_142582_(t));
        // A target counts only if AkumaAim.mayFight allows it, its m_82557_ to the center is at
        // most radius * radius (25 for RADIUS 5), and m_142582_ passes; the box is grown by 2
        // vertically, so entities far above or below are skipped before the distance test runs.
        for (LivingEntity target : nearby) {
            AkumaAbilityHelper.hurtBurst(target,
                    ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
                    AkumaSize.damage(entity, this, dmg));
            Vec3 push = target.m_20182_().m_82546_(center).m_82542_(1.0D, 0.0D, 1.0D);
            // If the push vector's m_82556_ is below 1.0E-4, for example for a target standing on
            // the center, the fixed direction (1,0,0) replaces m_82541_, so every hit target is
            // still thrown.
            Vec3 dir = push.m_82556_() < 1.0E-4D ? new Vec3(1, 0, 0) : push.m_82541_();
            // The horizontal throw is dir times THROW (0.6), and the vertical speed is always 0.7,
            // whatever the distance.
            AbilityHelper.setDeltaMovement(target, dir.f_82479_ * THROW, 0.7D, dir.f_82481_ * THROW);
        }

        // Debris rings made of the block under the user
        BlockState under = level.m_8055_(entity.m_20097_());
        // When m_60795_ is true, the default state of Blocks.f_50493_ is used instead, so the
        // particles always have a block state.
        if (under.m_60795_()) {
            under = Blocks.f_50493_.m_49966_();
        }
        // The cast truncates SizeRule.reach, so for example 5.9 gives 5 rings, and a value below 1
        // gives none.
        int rings = (int) SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        for (int r = 1; r <= rings; r++) {
            // Ring r holds r * 8 points spaced evenly at radius r, so 5 rings make 8+16+24+32+40 =
            // 120 particle calls of 5 particles each.
            for (int i = 0; i < r * 8; i++) {
                double a = (Math.PI * 2 * i) / (r * 8);
                double px = center.f_82479_ + Math.cos(a) * r;
                double pz = center.f_82481_ + Math.sin(a) * r;
                level.m_8767_(
                        new BlockParticleOption(ParticleTypes.f_123794_, under),
                        px, center.f_82480_ + 0.2D, pz, 5, 0.2D, 0.6D, 0.2D, 0.3D);
            }
        }
        level.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.6F);
        level.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_144206_, SoundSource.PLAYERS, 2.0F, 0.5F);

        // Keeps the user's current horizontal m_20184_ components and sets the vertical one to
        // LAUNCH (1.35).
        AbilityHelper.setDeltaMovement(entity, entity.m_20184_().f_82479_, LAUNCH, entity.m_20184_().f_82481_);
        entity.f_19789_ = 0;

        animationComponent.start(entity, MissingAnimations.RYUKI, 12);
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
