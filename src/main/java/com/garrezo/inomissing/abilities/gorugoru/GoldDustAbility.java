/*
 * Spends gold to mark living entities near the user with the gold dust effect, and registers that
 * ability with its tooltip and its AI goal. Only the server acts: onUseEvent deducts COST through
 * GoruGold first and stops if that fails. It then calls dust, which finds and marks the targets
 * and returns the reach it used. That reach scales both particle effects before the animation, the
 * sound and the cooldown start. dust is public and static, so it can be called without an ability
 * instance.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * The user showers everyone around them with gold dust, marking each of them with
 * {@link MissingEffects#GOLD_DUST} for two minutes. Soaked entities are not marked.
 */
public class GoldDustAbility extends Ability {

    /**
     * Gold spent per use, checked by the can-use check in the constructor and deducted again in
     * onUseEvent.
     */
    public static final int COST = 9;
    private static final float RADIUS = 8;
    /**
     * 20 ticks per second times 120 gives 2400 ticks, the two minutes the description promises.
     */
    public static final int MARK_TICKS = 20 * 120;

    /**
     * The same value feeds the tooltip and startCooldown, so the shown cooldown matches the real
     * one.
     */
    private static final float COOLDOWN = 400.0F;

    /**
     * The mob goal wrapper caps AI use at RADIUS, the base reach before SizeRule scales it.
     */
    public static final RegistryObject<AbilityCore<GoldDustAbility>> INSTANCE = MissingRegistry.registerAbility("gold_dust", "Gold Dust",
            (abilityName, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                        new Pair[]{ImmutablePair.of(
                                "The user showers everyone around them with gold dust, marking them for 2 minutes. "
                                        + "Water washes the gold dust off.",
                                null)});
                return new AbilityCore.Builder<>(abilityName, id, AbilityCategory.DEVIL_FRUITS, GoldDustAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                GoruGold.spentTooltip(COST),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gold_dust.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0.0F).setMaxDistance(RADIUS))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;

    public GoldDustAbility(AbilityCore<GoldDustAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);

        super.addComponents(this.animationComponent);

        // Refuses the use before onUseEvent runs when the gold is short, so the take in onUseEvent
        // is a second guard.
        super.addCanUseCheck(GoruGold.costing(COST));
        super.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Gold is taken before any entity is marked, so a failed take (a negative result) leaves
        // everyone unmarked and starts no cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel world) || GoruGold.take(entity, COST) < 0)
            return;
        double reach = dust(entity, world);
        // a soft rain of dust from above the user, then a burst around them
        SimpleParticleData dust = new SimpleParticleData(MissingParticles.GORU_GOLD.get());
        dust.setMotion(0, -0.08, 0).setSize(0.7F).setLife(30);
        world.m_8767_(dust,
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + 1.4, entity.m_20189_(),
                (int) (220 * reach / RADIUS),
                reach * 0.5, 0.4, reach * 0.5,
                0.0D);
        ParticleBursts.burst(world, MissingParticles.GORU_GOLD,
                entity.m_20185_(), entity.m_20186_() + 1.6, entity.m_20189_(),
                60, reach * 0.45, 1.2, reach * 0.45, 0.0D);
        // Plays the gold dust animation for 14 ticks.
        this.animationComponent.start(entity, MissingAnimations.GOLD_DUST, 14);
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.6F, 1.4F);
        // The cooldown starts last, only after a successful take.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Marks every living entity within reach of the caster that is not soaked, and returns the reach.
     */
    public static double dust(LivingEntity entity, ServerLevel world) {
        // SizeRule turns the base RADIUS into the reach for this user, and the same value bounds
        // both the search box and the distance check.
        double reach = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        // The inflated box reaches into its corners beyond the reach, so the squared-distance test
        // trims the search to a sphere. The caster, armour stands, soaked entities and entities
        // that fail the alive and spectator checks are left out.
        var affected = AbilityContext.fixed(() -> world.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(reach),
                e -> e != entity && e.m_6084_() && !(e instanceof ArmorStand) && !e.m_5833_()
                        && !AkumaStates.soaked(e) && e.m_20280_(entity) <= reach * reach));
        for (var target : affected) {
            // Amplifier 0 with ambient and visible particles off, but the icon still shown.
            target.m_7292_(new MobEffectInstance(MissingEffects.GOLD_DUST.get(), MARK_TICKS, 0, false, false, true));
        }
        // Returned so onUseEvent can size its particles to the area actually covered.
        return reach;
    }
}
