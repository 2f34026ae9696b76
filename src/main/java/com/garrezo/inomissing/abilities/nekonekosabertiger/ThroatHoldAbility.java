/*
 * Holds the pounced prey in the jaws for HOLD ticks on top of HoldAbility, which calls the hooks
 * here to find, carry and release the prey. target picks the pounced prey only while it is in
 * reach, and carryTo places it just in front of the user at the user's height. onHold freezes both
 * bodies each call and bites on every BEAT. The continuous and damage components and the held
 * field come from the base; this class adds only the jaw animation.
 */
package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * After Pounce, clamp the caught mob in your jaws: it can&#39;t move while you
 * hold it and is bitten on a fixed beat. Use again to let it go.
 *
 * <p>Base: {@link HoldAbility}.
 */
public class ThroatHoldAbility extends HoldAbility {

    /** Throat reach on the pounced prey. */
    private static final double REACH = 4.0;
    /** How long the prey is held. */
    public static final float HOLD = 60.0f;
    /** How often the held prey takes a bite. */
    private static final int BEAT = 10;
    /**
     * The tooltip shows DAMAGE * 6 because a 60-tick hold with a bite every 10 ticks lands six
     * bites, totalling 24 before scaling.
     */
    private static final float DAMAGE = 4.0f;
    /** Armor piercing on the throat bites. */
    private static final float PIERCING = 0.50f;
    private static final float COOLDOWN = 300.0f;

    /** How far ahead of the user the held prey is carried. */
    private static final double HOLD_FORWARD = 1.2;

    /**
     * The mob goal only activates when the mob's current target is the same entity it pounced,
     * within a 4-block activation distance.
     */
    public static final RegistryObject<AbilityCore<ThroatHoldAbility>> INSTANCE = MissingRegistry.registerAbility(
            "throat_hold", "Throat Hold",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        new Pair[] {
                                ImmutablePair.of("After a Pounce, the user holds the enemy they threw down under their fangs, "
                                        + "it can't move and takes damage that goes through part of its armor. "
                                        + "Use the ability again to let it go.", null)
                        });
                return new AbilityCore.Builder<ThroatHoldAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                        ThroatHoldAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * 6)),
                                AkumaSourceTooltip.pierces(true, false),
                                AkumaSourceTooltip.iconless()
                        })
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/throat_hold.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<ThroatHoldAbility>(mob, core) {

                            @Override
                            public boolean canUseWrapper() {
                                return mob.m_5448_() != null && SaberHelper.pouncedPrey(mob) == mob.m_5448_()
                                        && super.canUseWrapper();
                            }
                        }.setActivationDistance((float) REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;

    /**
     * Cooldown and the message key for a missing pounced prey are handed to HoldAbility, and a
     * walk point form is required to use it.
     */
    public ThroatHoldAbility(AbilityCore<ThroatHoldAbility> core) {
        super(core, COOLDOWN, "ability.inomissing.needs_pounced_prey", true, false, false);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(new AbilityComponent[] { this.animationComponent, this.continuousComponent, this.dealDamageComponent });
        this.addCanUseCheck(SaberHelper.WALK_POINT);
    }

    /**
     * The pounced prey, if it is still close enough to hold in the jaws.
     */
    @javax.annotation.Nullable
    private static LivingEntity inReach(LivingEntity mob) {
        // The reach is measured to the edges of the two boxes rather than their centres. With a
        // size-scaled reach of 4 and two bodies 0.6 wide, the prey counts as in reach up to 4 +
        // 0.3 + 0.3 = 4.6 blocks. Null means there is no pounced prey or it is too far away.
        final LivingEntity prey = SaberHelper.pouncedPrey(mob);
        if (prey != null && prey.m_20270_(mob) <= SizeRule.reach(mob, INSTANCE.get(), REACH) + prey.m_20205_() / 2.0
                + mob.m_20205_() / 2.0) {
            return prey;
        }

        return null;
    }

    @Override
    protected @javax.annotation.Nullable LivingEntity target(LivingEntity entity) {
        return inReach(entity);
    }

    /**
     * The hold always lasts HOLD ticks, whatever the prey.
     */
    @Override
    protected float holdTime(LivingEntity entity, LivingEntity prey) {
        return HOLD;
    }

    /**
     * Reports whether the user is in walk point form, for the base's continuation check.
     */
    @Override
    protected boolean holds(LivingEntity entity) {
        return SaberHelper.isWalk(entity);
    }

    @Override
    protected void onHoldStart(LivingEntity entity) {
        // The jaw animation plays only when a prey was actually taken, while the sound plays
        // either way.
        if (this.held != null) {
            this.animationComponent.start(entity, MissingAnimations.THROAT_HOLD, (int) HOLD);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12357_, SoundSource.PLAYERS, 1.0f, 1.2f);
    }

    @Override
    protected Vec3 carryTo(LivingEntity entity, LivingEntity prey) {
        final Vec3 facing = AkumaAim.facing(entity);
        // A near-zero facing vector falls back to the zero vector instead of being normalised, so
        // the carry point collapses onto the user rather than becoming invalid.
        final Vec3 forward = facing.m_82556_() > 1.0E-4 ? facing.m_82541_() : Vec3.f_82478_;
        final Vec3 reach = entity.m_20182_().m_82549_(
                forward.m_82490_(SizeRule.reach(entity, INSTANCE.get(), HOLD_FORWARD) + prey.m_20205_() / 2.0));
        // Only the horizontal offset is kept; the prey is set at the user's feet height. Facing
        // south with a 1.2 reach and prey 0.6 wide, it sits 1.5 blocks south of the user.
        return new Vec3(reach.f_82479_, entity.m_20186_(), reach.f_82481_);
    }

    @Override
    protected void onHold(LivingEntity entity, LivingEntity prey, ServerLevel level) {
        // Both bodies get a 4-tick movement block on every call, so the freeze is renewed
        // continuously and lapses within four ticks once onHold stops being called. The prey's
        // block is credited to the user.
        AbilityHelper.setDeltaMovement(prey, 0.0, 0.0, 0.0);
        prey.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0,
                false, false, false), entity);
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0,
                false, false, false));

        // Between beats only the freeze applies. Bites happen on the 10-tick beat tracked by the
        // base.
        if (!this.beat(BEAT)) {
            return;
        }

        final xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource damageSource = this
                .dealDamageComponent.getDamageSource(entity);
        IDamageSourceHandler.getHandler(damageSource).addAbilityPiercing(PIERCING, this.getCore());
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, prey, AkumaAbilityHelper.scaledDamage(DAMAGE),
                damageSource)) {
            // Velocity is zeroed again after a landed bite so its knockback does not shift the
            // prey out of the hold.
            AbilityHelper.setDeltaMovement(prey, 0.0, 0.0, 0.0);
            BeastFx.blood(level, prey);
            level.m_5594_(null, prey.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.7f, 0.7f);
        }
    }

    /**
     * Prey may be null here, so only the user's animation is touched.
     */
    @Override
    protected void onHoldEnd(LivingEntity entity, @javax.annotation.Nullable LivingEntity prey) {
        this.animationComponent.stop(entity);
    }
}
