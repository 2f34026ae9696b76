package com.garrezo.inomissing.abilities.hitohitoonyudo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Monk's Guard: a toggled stance. While it holds the user is slowed, cannot land its own attacks and takes
 * reduced damage from the front (see {@link OnyudoEvents}). It ends when used again, when the hold runs out or
 * when the user leaves the Onyudo form; the cooldown starts when it ends.
 */
public class MonksGuardAbility extends Ability {

    /** Movement speed change while the guard holds. */
    private static final double SLOW = -0.45D;

    /** How much of a frontal blow gets through. */
    public static final float FRONT_FACTOR = 0.3F;

    /** Longest the stance lasts. */
    public static final float HOLD = 100.0F;
    /**
     * Starts only when the stance ends, by any route. See onEnd.
     */
    private static final float COOLDOWN = 300.0F;

    /**
     * Display stat for the tooltip only. The damage reduction itself comes from FRONT_FACTOR.
     */
    private static final Component STAT_FRONTAL_DAMAGE_BLOCKED = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.frontal_damage_blocked", "Frontal Damage Blocked"));

    public static final RegistryObject<AbilityCore<MonksGuardAbility>> INSTANCE = MissingRegistry.registerAbility(
            "monks_guard", "Monk's Guard",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user takes a guard stance that greatly reduces the damage coming from in front of"
                                + " them. While it holds the user is slowed and can't attack. Use the ability again to"
                                + " end it", null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, MonksGuardAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                ((entity, ability) -> {
                                    // Shows the blocked share, not the share that passes. A factor
                                    // of 0.3 appears as 70%.
                                    return new AbilityStat.Builder(STAT_FRONTAL_DAMAGE_BLOCKED, Math.round((1.0F - FRONT_FACTOR) * 100.0F)).withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription();
                                }),
                                ChangeStatsComponent.getTooltip())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/monks_guard.png"))
                        .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                        .build("inomissing");
            });

    // Applied only while the stance is held.
    private static final AbilityAttributeModifier SLOWED = new AbilityAttributeModifier(
            UUID.fromString("4c19b7e2-6f3a-48d5-b2e1-9a0d5c7f3e64"), INSTANCE,
            "Monk's Guard Speed Modifier", SLOW, AttributeModifier.Operation.MULTIPLY_TOTAL);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public MonksGuardAbility(AbilityCore<MonksGuardAbility> core) {
        super(core);
        // The condition ties the slow to the hold, so the modifier is not applied while the stance
        // is off.
        this.statsComponent.addAttributeModifier(Attributes.f_22279_, SLOWED,
                (entity) -> this.continuousComponent.isContinuous());
        this.addComponents(this.continuousComponent, this.animationComponent, this.statsComponent);
        this.addCanUseCheck(OnyudoHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether the stance is currently running. */
    public static boolean isGuarding(LivingEntity entity) {
        // Read by OnyudoEvents on every damage and attack event for this entity.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** Ends the stance if it is being held. */
    public static void open(LivingEntity entity) {
        // Does nothing if the entity has no ability capability or the stance is not running. The
        // cast assumes the equipped ability found for INSTANCE is a MonksGuardAbility.
        AbilityCapability.get(entity)
                .map((props) -> (MonksGuardAbility) props.getEquippedAbility(INSTANCE.get()))
                .ifPresent((ability) -> {
                    if (ability.continuousComponent.isContinuous()) {
                        ability.continuousComponent.stopContinuity(entity);
                    }
                });
    }

    /**
     * Whether the given point lies in front of the entity, judged on the horizontal plane only.
     */
    public static boolean fromFront(LivingEntity entity, Vec3 source) {
        Vec3 forward = AkumaAim.facing(entity);
        // Only the horizontal offset is used, so a source above or below the entity is judged by
        // its ground direction alone.
        Vec3 ground = source.m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
        // a point straight above or below has no horizontal direction and does not count as in front
        return ground.m_82556_() > 1.0E-4 && forward.m_82526_(ground) > 0.0;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using it again while held ends the stance.
        if (this.continuousComponent.isContinuous()) {
            // Stopping runs onEnd, which removes the slow and starts the cooldown.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Continuity starts before the arms are cleared and the animation starts. That order means
        // the start event applies the modifiers first.
        this.continuousComponent.startContinuity(entity, HOLD);
        OnyudoHelper.clearArms(entity, this);
        // The animation length matches the longest hold. If the stance ends early, onEnd stops the
        // animation.
        this.animationComponent.start(entity, MissingAnimations.ONYUDO_ARMS, (int) HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11679_,
                SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.statsComponent.applyModifiers(entity);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The stance needs the Onyudo form; drop it on the server once the form is gone.
        if (!entity.m_9236_().m_5776_() && !OnyudoHelper.isOnyudo(entity)) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // This is the one cleanup path for every way the stance can end: used again, run out, or
        // form lost.
        this.statsComponent.removeModifiers(entity);
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
