/*
 * Lets a user pick the nearest foe in sight within reach that has at least one qualifying equipped
 * item, and take a share of each such item's durability. The can-use check and the use event each
 * run the same targeting helper, touched, which relies on wears to filter candidates. The use
 * event then works through every equipment slot, spawns particles and costs durability, and
 * finishes with shared effects, an animation, a sound and the cooldown.
 */
package com.garrezo.inomissing.abilities.jukujuku;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Juku Juku no Mi / Rot Gear — what the user touches rots. Each damageable item
 * the touched enemy wears or holds loses about a third of its maximum durability.
 */
public class RotGearAbility extends Ability {

    private static final float REACH = 4.5F;
    /**
     * Fraction of each item's value taken per use; the Math.round result is clamped to at least 1.
     */
    private static final float SHARE = 0.34F;
    private static final float COOLDOWN = 15 * 20.0F;

    /**
     * The tooltip reuses COOLDOWN and REACH, and the AI goal activates at REACH, so AI users close
     * in to the same distance touched searches.
     */
    public static final RegistryObject<AbilityCore<RotGearAbility>> INSTANCE = MissingRegistry.registerAbility("rot_gear", "Rot Gear",
            (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, RotGearAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, ImmutablePair.of("The weapon and the armor of the enemy the user touches rot, each loses a third of its durability and breaks if it had less left.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/rot_gear.png"))
                    .addGoalWrapper((entity, ability) -> new OneShotGoals.CloseMelee<>(entity, ability).setActivationDistance(REACH))
                    .build("inomissing"));

    /**
     * Kept as a field so onUseEvent can start the arm animation after registration.
     */
    private final AnimationComponent animationComponent;

    public RotGearAbility(AbilityCore<RotGearAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);

        // The target search runs only when the level's first condition is false; otherwise the
        // check passes and onUseEvent decides.
        this.addCanUseCheck((entity, ability) -> {
            if (!entity.m_9236_().m_5776_() && touched(entity) == null) {
                return Result.fail(Component.m_237115_("ability.inomissing.nobody_to_touch"));
            }
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    @Nullable
    private static LivingEntity touched(LivingEntity entity) {
        // Yields null when no entity in sight within REACH passes both filters; callers must
        // handle it.
        return AkumaTargeting.firstInSight(entity, REACH,
                target -> AkumaAim.mayFight(entity, target, INSTANCE.get()) && wears(target));
    }

    /**
     * True as soon as one slot's stack passes the check, so an entity with no qualifying item is
     * never a target.
     */
    private static boolean wears(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (entity.m_6844_(slot).m_41763_()) {
                return true;
            }
        }
        return false;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Searched again rather than reused from the check, since the entity in sight may have
        // changed; if none is found, no effect plays and no cooldown starts.
        var target = touched(entity);
        if (target == null) {
            return;
        }

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            var stack = target.m_6844_(slot);
            // Empty stacks and stacks failing the check are skipped, so each remaining slot is hit
            // independently.
            if (stack.m_41619_() || !stack.m_41763_()) {
                continue;
            }

            // Height fraction is 0.25 + 0.2 × slot index when the slot flag holds, else 0.6; index
            // 0 gives 0.25 and index 3 gives 0.85 of the target's height.
            level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, stack.m_41777_()),
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * (slot.m_254934_() ? 0.25 + 0.2 * slot.m_20749_() : 0.6),
                    target.m_20189_(), 6, target.m_20205_() * 0.4, 0.1, target.m_20205_() * 0.4, 0.04);

            // A value of 250 gives round(85.0) = 85; a value of 1 gives round(0.34) = 0, raised to
            // 1.
            int share = Math.max(1, Math.round(stack.m_41776_() * SHARE));
            // Breaks the item, with the break event, once its durability runs out.
            stack.m_41622_(share, target, wearer -> wearer.m_21166_(slot));
        }

        JukuFx.cast(level, entity, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0));
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 10);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.7F, 0.6F);
        // Started last, so the cooldown applies only after a target was found and hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
