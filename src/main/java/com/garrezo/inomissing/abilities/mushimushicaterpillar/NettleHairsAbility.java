/*
 * Implements a short channelled ability that hits everything in a horizontal cone in front of the
 * user once, partway through the channel. A use starts a TICKS-long continuity, and each tick of
 * it runs onTick. The shaken flag makes the hit fire a single time at or after SHAKE_TICK. Each
 * target that takes damage is poisoned and weakened. When the channel ends, the cooldown starts.
 */
package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Mushi Mushi no Mi: Model Caterpillar
 *
 * <p>Caterpillar — {@code caterpillar_nettle_hairs}.</p>
 *
 * <p>While a caterpillar-man, shakes their back and throws a cloud of stinging
 * hairs in front: enemies caught take a modest hit, get poison, and — being
 * itchy — their blows land softer while it lasts.</p>
 */
public class NettleHairsAbility extends Ability
{
    /**
     * Channel length in ticks; at 20 ticks per second, 12 ticks is the 0.6 s noted.
     */
    public static final int TICKS = 12; // 0.6s channel
    /**
     * The continue time at which the hit fires, halfway through the 12-tick channel.
     */
    public static final int SHAKE_TICK = 6;
    public static final float REACH = 6.0F;
    /**
     * Half-width of the cone in degrees, so the full cone spans 70 degrees.
     */
    public static final double HALF_ANGLE = 35.0D; // in front
    public static final float DAMAGE = 8.0F;
    /**
     * Poison and weakness durations, in ticks.
     */
    public static final int POISON = 100;
    public static final int WEAKNESS = 80;

    /**
     * Cooldown started by the end event, not at use.
     */
    private static final float COOLDOWN = 280.0F;
    private static final net.minecraft.network.chat.Component STAT_POISON = MissingRegistry.stat("nettle_hairs_poison", "Poison Level");

    public static final RegistryObject<AbilityCore<NettleHairsAbility>> INSTANCE = MissingRegistry.registerAbility(
            "caterpillar_nettle_hairs", "Nettle Hairs", (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                        "While a caterpillar-man, the user shakes their back and throws a cloud of stinging hairs in front. The enemies caught are poisoned and itch so much their blows land softer.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NettleHairsAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                Awakened.stat(STAT_POISON, 1.0F, 2.0F, null),
                                AkumaSourceTooltip.iconless())
                        .setSourceType(SourceType.PHYSICAL)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/caterpillar_nettle_hairs.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core)
                                .setMinDistance(0.0F).setMaxDistance(REACH))
                        .build("inomissing");
            });

    /**
     * Has no start event, so the cooldown begins only when the 12-tick channel finishes.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> cooldownComponent.startCooldown(entity, COOLDOWN));
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Reset on each use and set when the hit fires, so the hit lands once per channel.
     */
    private boolean shaken;

    public NettleHairsAbility(AbilityCore<NettleHairsAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(CaterpillarHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignores a use that arrives while a channel is already running, so it can't restart the
        // channel or clear shaken mid-cast.
        if (this.continuousComponent.isContinuous())
            return;

        this.shaken = false;
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    /**
     * Once the channel reaches {@link #SHAKE_TICK}, hits everyone in the cone
     * in front of the user.
     */
    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Waits until SHAKE_TICK, skips after the hit has fired, and returns on the client, where
        // the level is not a ServerLevel.
        if (this.shaken || this.continuousComponent.getContinueTime() < SHAKE_TICK
                || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        this.shaken = true;

        // The vertical part of the look vector is zeroed so that looking up or down doesn't narrow
        // the cone. If the user looks nearly straight up or down, the flattened vector is close to
        // zero (squared length at most 1e-4) and can't be normalised, so AkumaAim.facing is used
        // instead.
        Vec3 look = entity.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
        Vec3 facing = look.m_82556_() > 1.0E-4D ? look.m_82541_() : AkumaAim.facing(entity);
        double coneCos = Math.cos(Math.toRadians(HALF_ANGLE));

        for (LivingEntity target : AkumaAim.around(entity, REACH, this.getCore()))
        {
            Vec3 toward = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
            // Targets closer than the value of m_20205_ are hit at any angle. Others must lie in
            // the cone, where the dot product with facing is at least cos 35° ≈ 0.819. A target
            // 40° off (cos ≈ 0.766) is skipped.
            if (toward.m_82553_() > target.m_20205_() && toward.m_82541_().m_82526_(facing) < coneCos)
                continue;

            // Effects are applied only if hurtTarget reports that the damage landed.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            {
                // The poison amplifier is chosen by Awakened.pick from 0 or 1, which matches the
                // levels 1 and 2 in the tooltip stat.
                target.m_147207_(new MobEffectInstance(MobEffects.f_19614_, POISON, Awakened.pick(entity, 0, 1)), entity);
                target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, WEAKNESS, 0), entity);
            }
        }
        // The hair effect and sound play once per hit, even when no target was caught.
        CaterpillarFx.hairs(level, entity, facing, this.getCore());
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12639_, SoundSource.PLAYERS, 1.2F, 1.4F);
    }
}
