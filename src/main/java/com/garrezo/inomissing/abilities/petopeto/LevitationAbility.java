/*
 * Floats the collared creature the user is looking at for a few seconds, giving players a shorter
 * effect than mobs. The use check and the use event each look the target up through
 * PetoHelper.collaredInSight. A target in a protected area costs only a short cooldown. Otherwise
 * the target is dismounted and levitated. Mobs also drop their target and are spared fall damage
 * for a while. The target is then pulsed and charged one order.
 */
package com.garrezo.inomissing.abilities.petopeto;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class LevitationAbility extends Ability {

    private static final float REACH = 20;
    /**
     * Levitation ticks for non-player targets, so 60 is 3 seconds.
     */
    private static final int TICKS = 60;
    /**
     * Levitation ticks for player targets, so 40 is 2 seconds. Both values appear in the duration
     * tooltip.
     */
    private static final int STRONG_TICKS = 40;
    private static final float COOLDOWN = 360;

    public static final RegistryObject<AbilityCore<LevitationAbility>> INSTANCE = MissingRegistry.registerAbility("peto_levitation", "Levitation", (name, display) -> {
        Component[] info = AbilityHelper.registerDescriptionText("inomissing", name,
                ImmutablePair.of("The collared one the user is looking at floats up, helpless, then falls. On a player it counts as one order", null));
        return new AbilityCore.Builder<LevitationAbility>(name, display, AbilityCategory.DEVIL_FRUITS, LevitationAbility::new)
                .addDescriptionLine(info)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(STRONG_TICKS, TICKS),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/peto_levitation.png"))
                .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(REACH))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public LevitationAbility(AbilityCore<LevitationAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        // The client always passes; the server needs a collared entity within REACH in sight, or
        // it fails with peto_needs_collared.
        this.addCanUseCheck((entity, ability) -> entity.m_9236_().m_5776_() || PetoHelper.collaredInSight(entity, REACH) != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.peto_needs_collared")));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The target is looked up again on use, and the use does nothing if it is no longer in
        // sight.
        LivingEntity target = PetoHelper.collaredInSight(entity, REACH);
        if (!(entity.m_9236_() instanceof ServerLevel level) || target == null) {
            return;
        }

        // A refused area gives a 10-tick cooldown instead of the full one, so the user can retry
        // soon without any effect being applied.
        if (!AkumaProtection.canUseAbilityAt(target, INSTANCE.get())) {
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }

        int ticks = target instanceof Player ? STRONG_TICKS : TICKS;
        // The target is dismounted first, so it floats on its own rather than staying on a mount.
        target.m_8127_();
        // Amplifier 1 is Levitation II, and the user is passed as the effect's source entity.
        target.m_147207_(new MobEffectInstance(MobEffects.f_19620_, ticks, 1, false, false, true), entity);
        // Only mobs get the target reset and fall protection; a mob spared for ticks + 200 is
        // covered for 260 ticks after a 60-tick lift.
        if (target instanceof Mob mob) {
            // Make the mob drop its current target
            Quarry.forget(mob);
            // Spare the mob fall damage for the levitation and a while after it
            SparedFalls.spare(mob, ticks + 200);
        }
        PetoHelper.pulse(target);
        // Every successful levitation spends an order on the target, mob or player.
        PetoHelper.spendOrder(target);

        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1, 1.4f);
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, 10);
        // The full cooldown applies only after a levitation is actually applied.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
