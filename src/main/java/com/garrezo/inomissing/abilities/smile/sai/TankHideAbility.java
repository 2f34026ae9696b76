/*
 * Toggles a timed defensive state. A use starts a ContinuousComponent for TICKS ticks, or stops it
 * early if it is already running. On the server, the component's start event cuts damage taken
 * through TimedStats and adds an attribute modifier under the fixed UUID STEADY. The end event
 * removes both by that same UUID and then starts the cooldown. hardened() lets other code test
 * whether that modifier is present, and mobs drive the ability through
 * ActiveGuardAbilityWrapperGoal.
 */
package com.garrezo.inomissing.abilities.smile.sai;

import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveGuardAbilityWrapperGoal;

/**
 * The Rhinoceros Smile's "Tank Hide": for a while the user takes less damage
 * and gains full knockback resistance.
 */
public class TankHideAbility extends Ability {

    /**
     * TICKS is passed both to startContinuity and to TimedStats.cut, and it is also shown by the
     * continuity tooltip.
     */
    public static final int TICKS = 120;
    /**
     * The fraction of damage still taken while the hide is active. The tooltip turns it into a
     * reduction: Math.round((1 - 0.60) * 100) = 40, displayed as -40%.
     */
    public static final float TAKEN = 0.60f;
    private static final float COOLDOWN = 500f;
    private static final Component STAT_DAMAGE_TAKEN = MissingRegistry.stat("damage_taken", "Damage Taken");

    /**
     * One fixed key serves both the TimedStats cut and the attribute modifier, so onEnd and
     * hardened() can find them without any stored state. Because it is static, the key is the same
     * for every user and every instance.
     */
    private static final UUID STEADY = UUID.fromString("4f0d6a3e-9b1c-4e57-a6f2-12590a5e1259");

    public static final RegistryObject<AbilityCore<TankHideAbility>> INSTANCE = MissingRegistry
            .registerAbility("tank_hide", "Tank Hide", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        new Pair[] { ImmutablePair.of(
                                "The user's skin hardens for a while, they take less damage and nothing can push them back",
                                null) });
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
                        TankHideAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(TICKS),
                                (entity, ability) -> {
                                    // The percentage is computed from TAKEN inside this lambda, so
                                    // changing TAKEN changes the displayed value with it.
                                    return new AbilityStat.Builder(STAT_DAMAGE_TAKEN, Math.round((1.0F - TAKEN) * 100))
                                            .withSign("-").withUnit(Component.m_237113_("%")).withBuff(true)
                                            .build().getStatDescription();
                                })
                        .setIcon(SmileTechniques.icon("tank_hide"))
                        .addGoalWrapper(ActiveGuardAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);

    public TankHideAbility(AbilityCore<TankHideAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // A second use while active ends the hide early instead of restarting it, so the timer
        // never stacks.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(user);
            return;
        }
        this.continuousComponent.startContinuity(user, TICKS);
    }

    private void onStart(LivingEntity user, IAbility ability) {
        // Stat and attribute changes happen only on the server; the client only runs the
        // continuity.
        if (user.m_9236_().m_5776_())
            return;
        TimedStats.cut(user, STEADY, TAKEN, TICKS);
        var knockback = user.m_21051_(Attributes.f_22278_);
        // The null check skips entities that lack the attribute. The presence check keeps a second
        // modifier with the same STEADY UUID from being added.
        if (knockback != null && knockback.m_22111_(STEADY) == null)
            knockback.m_22118_(new AttributeModifier(STEADY, "Tank Hide", 1d, AttributeModifier.Operation.ADDITION));
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11679_, SoundSource.PLAYERS,
                1.5F, 0.6F);
    }

    /**
     * The cooldown starts on every end, including an early stop, and on both sides. Only the stat
     * and modifier removals are limited to the server.
     */
    private void onEnd(LivingEntity user, IAbility ability) {
        if (!user.m_9236_().m_5776_()) {
            TimedStats.uncut(user, STEADY);
            var knockback = user.m_21051_(Attributes.f_22278_);
            if (knockback != null)
                knockback.m_22120_(STEADY);
        }
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /**
     * True while the hide's knockback resistance modifier is applied.
     */
    public static boolean hardened(LivingEntity entity) {
        // The modifier is only added by server-side code in onStart. An entity without the
        // attribute instance yields false.
        var instance = entity.m_21051_(Attributes.f_22278_);
        return instance != null && instance.m_22111_(STEADY) != null;
    }
}
