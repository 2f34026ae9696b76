/*
 * Gives every bound toy near the user three timed attribute bonuses. A can-use check, also used to
 * grey the slot, requires at least one ToyEntity or NutcrackerEntity within size-scaled reach that
 * is alive, tamed and owned by the user. On cast, give adds the modifiers under fixed UUIDs and
 * writes the expiry game time to the toy's persistent data. It then schedules lift and four
 * reminder bursts through AkumaTickQueue. Because the stored expiry is checked both by lift and by
 * the reminders, a newer cast keeps older scheduled tasks from ending the order early or showing
 * stale particles.
 */
package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.NutcrackerEntity;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class ZettaiMeireiAbility extends GestureCastAbility {
    private static final float RANGE = 24.0F;
    private static final int ORDER_TICKS = 200;
    /**
     * A MULTIPLY_TOTAL of 0.5 raises attack damage to 1.5 times, the x1.5 shown in the tooltip.
     */
    private static final double ATTACK = (double)0.5F;
    /**
     * Multiplies movement speed by 1.3.
     */
    private static final double SPEED = 0.3;
    /**
     * Adds 8 armour points.
     */
    private static final double ARMOUR = (double)8.0F;
    private static final float COOLDOWN = 600.0F;
    /**
     * Charge ticks shown in the tooltip. The constructor passes 12 and 4.0F, which match
     * POSE_TICKS and KEY_TICK.
     */
    private static final int KEY_TICK = 4;
    private static final int POSE_TICKS = 12;
    /**
     * Gap in ticks between reminder particle bursts.
     */
    private static final int REMIND = 40;
    /**
     * Fixed UUIDs let remove find and take off exactly these modifiers later.
     */
    private static final UUID ORDER_ATTACK = UUID.fromString("7a1c3f52-0d64-4b8e-9c27-5e3a1b9d4f60");
    private static final UUID ORDER_SPEED = UUID.fromString("c4e8a2b6-1f39-4d70-8a15-9b6c2e7d0f31");
    private static final UUID ORDER_ARMOUR = UUID.fromString("2f9d6c1e-84a3-47b5-b0e2-6d1a8c3f5e72");
    /**
     * Key in the toy's persistent data that holds the game time when the order ends.
     */
    private static final String ORDERED_UNTIL = "inomissing_zettai_until";
    private static final Component STAT_ATTACK = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.toy_attack", "Toys' Damage"));
    public static final RegistryObject<AbilityCore<ZettaiMeireiAbility>> INSTANCE = MissingRegistry.registerAbility("zettai_meirei", "Zettai Meirei", (key, displayName) -> {
        Component[] components = AbilityHelper.registerDescriptionText("inomissing", key, new Pair[]{ImmutablePair.of("Gives an absolute order to every toy under contract near the user. For 10 seconds they hit harder, move faster and take less damage.", null)});
        return (new AbilityCore.Builder(key, displayName, AbilityCategory.DEVIL_FRUITS, ZettaiMeireiAbility::new))
        .addDescriptionLine(components).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(4.0F), ContinuousComponent.getTooltip(200.0F), RangeComponent.getTooltip(24.0F, RangeComponent.RangeType.AOE), (entity, ability) -> (new AbilityStat.Builder(STAT_ATTACK, 1.5F)).withSign("x").withBuff(true).build().getStatDescription()}).setIcon(new ResourceLocation("inomissing", "textures/abilities/zettai_meirei.png")).build("inomissing");
    });

    public ZettaiMeireiAbility(AbilityCore<ZettaiMeireiAbility> core) {
        super(core, MissingAnimations.HOBI_ZETTAI_MEIREI, 12, 4.0F);
        this.addComponents(new AbilityComponent[]{this.animationComponent, this.castComponent});
        // One event serves both the can-use check and the greyed slot, so the two always agree.
        Ability.ICanUseEvent event = (entity, ability) -> bound(entity).isEmpty() ? Result.fail(Component.m_237115_("ability.inomissing.needs_bound_toy")) : Result.success();
        this.addCanUseCheck(event);
        GreyedSlots.unless(this, event);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        this.give(entity);
    }

    /**
     * Searches the user's box grown by reach. It then keeps live, tamed toys or nutcrackers owned
     * by the user whose squared distance is at most reach squared.
     */
    private static List<TamableAnimal> bound(LivingEntity entity) {
        double reachOf = AkumaSize.reachOf(entity, (AbilityCore)INSTANCE.get(), (double)24.0F);
        return entity.m_9236_().m_6443_(TamableAnimal.class, entity.m_20191_().m_82400_(reachOf), (animal) -> (animal instanceof ToyEntity || animal instanceof NutcrackerEntity) && animal.m_6084_() && animal.m_21824_() && animal.m_21830_(entity) && animal.m_20280_(entity) <= reachOf * reachOf);
    }

    private void give(LivingEntity entity) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            List<TamableAnimal> bound = entity.m_6084_() ? bound(entity) : List.of();
            if (bound.isEmpty()) {
                // If no toys are found at cast time, or the user is dead, only a 10-tick cooldown
                // is started instead of 600.
                this.cooldownComponent.startCooldown(entity, 10.0F);
            } else {
                float size = AkumaSize.size(entity);
                this.cooldownComponent.startCooldown(entity, COOLDOWN);

                for(TamableAnimal obedient : bound) {
                    TimedStats.put(obedient, Attributes.f_22281_, ORDER_ATTACK, "Zettai Meirei", ATTACK, AttributeModifier.Operation.MULTIPLY_TOTAL);
                    TimedStats.put(obedient, Attributes.f_22279_, ORDER_SPEED, "Zettai Meirei", SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL);
                    TimedStats.put(obedient, Attributes.f_22284_, ORDER_ARMOUR, "Zettai Meirei", ARMOUR, AttributeModifier.Operation.ADDITION);
                    // The expiry is written before lift is scheduled, so lift compares against the
                    // newest value.
                    obedient.getPersistentData().m_128356_(ORDERED_UNTIL, level.m_46467_() + 200L);
                    AkumaTickQueue.runIn(200, () -> lift(obedient));
                    HobiParticles.bang(level, obedient, size, false);
                    long until = level.m_46467_() + 200L;

                    // Schedules reminders at 40, 80, 120 and 160 ticks. Each shows only if the toy
                    // is alive and the stored expiry still equals this cast's until, so a recast
                    // silences older reminders.
                    for(int delay = 40; delay < 200; delay += 40) {
                        AkumaTickQueue.runIn(delay, () -> {
                            if (obedient.m_6084_() && obedient.getPersistentData().m_128454_(ORDERED_UNTIL) == until) {
                                HobiParticles.bang(level, obedient, size, true);
                            }

                        });
                    }
                }

                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11699_, SoundSource.PLAYERS, 1.0F, 1.6F);
            }
        }
    }

    /**
     * Removes the bonuses only once game time reaches the stored expiry. If a recast has pushed
     * the expiry later, an earlier scheduled lift does nothing.
     */
    private static void lift(LivingEntity entity) {
        if (entity.m_9236_().m_46467_() >= entity.getPersistentData().m_128454_(ORDERED_UNTIL)) {
            remove(entity, Attributes.f_22281_, ORDER_ATTACK);
            remove(entity, Attributes.f_22279_, ORDER_SPEED);
            remove(entity, Attributes.f_22284_, ORDER_ARMOUR);
            entity.getPersistentData().m_128473_(ORDERED_UNTIL);
        }
    }

    /**
     * Does nothing when the entity has no instance of that attribute.
     */
    private static void remove(LivingEntity entity, Attribute attribute, UUID id) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null) {
            instance.m_22120_(id);
        }
    }
}
