/*
 * Gives the user a held biscuit sword item for as long as the continuous component stays active.
 * Starting plays a sound and an animation, queues a clap at tick 3 and hand particles on ticks 4
 * to 7. On each server tick, onTick checks the elapsed time against LIFE and checks whether the
 * user is soaked, and stops the component when either trips. The end event scatters crumbs, plays
 * a lower sound and starts the cooldown. A can-use check refuses a start while the user is soaked.
 */
package com.garrezo.inomissing.abilities.bisubisu;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.ItemAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Crushes biscuits into a copy of the sword Pretzel held in the hand. The
 * sword crumbles when its time runs out or when the user gets wet.
 */
public class CrushBiscuitAbility extends ItemAbility {

    private static final int LIFE = 1200; // 60 seconds
    private static final float COOLDOWN = 240F;
    private static final int POSE = 14;

    /**
     * The tooltip shows LIFE as the continuous duration, so it stays in step with the limit tested
     * in onTick.
     */
    public static final RegistryObject<AbilityCore<CrushBiscuitAbility>> INSTANCE = MissingRegistry.registerAbility(
            "bisu_crush_biscuit", "Crush Biscuit",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CrushBiscuitAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{
                            ImmutablePair.of(
                                    "The user crushes biscuits into fine crumbs and shapes a copy of the sword Pretzel in their hand, for 60 seconds at most.",
                                    null),
                            ImmutablePair.of(
                                    "The sword crumbles if it leaves the hand of the user, in water or under the rain.",
                                    null)}))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip((float) LIFE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing",
                            "textures/abilities/bisu_crush_biscuit.png"))
                    .setSourceType(SourceType.SLASH)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                    .build("inomissing"));

    private final AnimationComponent animationComponent;

    public CrushBiscuitAbility(AbilityCore<CrushBiscuitAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(animationComponent);

        // Start, tick and end handlers are chained on the inherited continuous component. Any
        // stop, including the one from onTick, leads to onEnd and so to the cooldown.
        this.continuousComponent.addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);

        this.addCanUseCheck((entity, ability) -> {
            // Only a fresh start is rejected. While the sword is already active the check passes,
            // and getting wet is handled by onTick instead.
            if (!this.continuousComponent.isContinuous() && soaked(entity)) {
                return Result.fail(Component.m_237115_("ability.inomissing.bisu.soft_in_water"));
            }

            return Result.success();
        });
    }

    /**
     * Counts as wet if the entity's own water and rain check or AkumaStates.soaked reports it. The
     * start check and the per-tick crumble test both use it.
     */
    private static boolean soaked(LivingEntity entity) {
        return entity.m_20070_() || AkumaStates.soaked(entity);
    }

    @Override
    public ItemStack createItemStack(LivingEntity entity) {
        // Builds a new stack on each call, and nothing from the entity goes into it.
        return new ItemStack(MissingItems.BISCUIT_PRETZEL.get());
    }

    private void onStart(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        level.m_5594_(null, user.m_20183_(), SoundEvents.f_144135_, SoundSource.PLAYERS, 1.0F, 1.3F);
        this.animationComponent.start(user, MissingAnimations.BISU_CRUSH_BISCUIT, POSE);

        // Scale captured once at start and used by every queued particle step.
        float dbw = SizeScale.get(user);

        // the snap
        AkumaTickQueue.runIn(3, () -> BisuParticles.clap(level, user, dbw));

        // the shaping: flour and crumbs at the hand, heaviest on the last tick
        for (int i = 4; i <= 7; i++) {
            // Declared inside the loop so each queued lambda captures its own flag. Only the tick
            // 7 step is the heavy one.
            final boolean last = i == 7;
            AkumaTickQueue.runIn(i, () -> {
                // Hand point is worked out when the step runs: 68% of height and 0.55 of body
                // width forward along the yaw. That is lower and closer in than
                // BisuParticles.clapHands.
                var hands = user.m_20182_().m_82520_(0, user.m_20206_() * 0.68, 0)
                        .m_82549_(Vec3.m_82498_(0F, user.m_146908_()).m_82490_(user.m_20205_() * 0.55));
                // Ticks 4 to 6 give 2 flour and 3 crumbs each, and tick 7 gives 6 and 8, so 12
                // flour and 17 crumbs in all.
                BisuParticles.flour(level, hands, last ? 6 : 2, 0.12, 0.2F, 0.4F, dbw);
                BisuParticles.crumbs(level, hands, last ? 8 : 3, 0.12, 0.03, 0.07F, 0.14F, dbw);
            });
        }
    }

    private void onTick(LivingEntity user, IAbility ability) {
        // Stopping is left to the server, so the client copy never ends the ability from here.
        if (user.m_9236_().m_5776_()) {
            return;
        }

        // the sword crumbles when its time runs out or the user gets wet
        if (this.continuousComponent.getContinueTime() >= LIFE || soaked(user)) {
            // The >= test ends the sword on the tick the count reaches 1200. Stopping here
            // triggers onEnd.
            this.continuousComponent.stopContinuity(user);
        }
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        if (user.m_9236_() instanceof ServerLevel level) {
            // 30 crumbs at 60% of the user's height with 0.5 spread mark the sword breaking. The
            // sound repeats the start sound with lower volume and pitch.
            BisuHelper.crumbs(level, user.m_20182_().m_82520_(0, user.m_20206_() * 0.6, 0), 30, 0.5);
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_144135_, SoundSource.PLAYERS, 0.8F, 0.8F);
        }

        // This sits outside the level check, so the cooldown starts whenever onEnd runs, on either
        // side.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }
}
