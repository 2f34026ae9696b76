/*
 * Runs the user fast and low to the ground as a timed buff that the user toggles. A first use
 * starts a continuous run of HOLD ticks and gives a timed movement-speed modifier. A second use
 * stops the run. Each server tick checks that the walking form still holds, stops the run if it
 * doesn't, and drops particles while the user moves. However the run stops, onEnd removes the
 * modifier and starts the cooldown. Mobs use it only to close a gap on a distant target.
 */
package com.garrezo.inomissing.abilities.inuinudachshund;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class LowRunAbility extends Ability {

    /**
     * Sets both the continuity length and, cast to int, the lifetime of the timed speed modifier,
     * so the two last the same 160 ticks.
     */
    public static final float HOLD = 160F;

    /**
     * With MULTIPLY_TOTAL, 0.5 scales speed by 1.5. The tooltip's "+50" is written separately, so
     * keep the two in step.
     */
    private static final double SPEED = 0.5D;
    private static final float CHASE = 8F;
    private static final float COOLDOWN = 160F;

    /**
     * A fixed id lets TimedStats.take remove exactly the modifier that TimedStats.give added.
     */
    private static final UUID SPEED_ID = UUID.fromString("5b1d7c2e-8f43-4a6b-9e15-2c7d0a3f6b81");

    private static final Component STAT_SPEED = MissingRegistry.stat("low_run_speed", "Speed");
    private static final Component STAT_HEIGHT = MissingRegistry.stat("low_run_height", "Height");

    /**
     * Builds the description, the cooldown, duration and stat tooltips, the icon and the mob goal
     * in one registration call.
     */
    public static final RegistryObject<AbilityCore<LowRunAbility>> INSTANCE = MissingRegistry.registerAbility("low_run", "Low Run", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("While in the full dachshund form, the user flattens down and runs fast close to the ground, so low they can go under a slab. " +
                        "Use the ability again to stand up", null));

        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, LowRunAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(

                        AbilityDescriptionLine.NEW_LINE,

                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD),

                        (entity, ability) -> new AbilityStat.Builder(STAT_SPEED,
                                Math.round(50.0D))
                                .withSign("+")
                                .withUnit(Component.m_237113_("%"))
                                .withBuff(true)
                                .build().getStatDescription(),

                        (entity, ability) -> new AbilityStat.Builder(STAT_HEIGHT,
                                0.45F)
                                .withUnit(Component.m_237113_(" blocks"))
                                .build().getStatDescription()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/low_run.png"))
                .addGoalWrapper((mobEntity, ability) -> new OneShotGoals.CloseMelee<LowRunAbility>(mobEntity, ability) {
                    // Adds two conditions to the parent check: the mob must have a target and be
                    // more than CHASE (8) blocks from it. A mob 5 blocks away therefore never
                    // starts the run.
                    @Override
                    public boolean m_8036_() {
                        return mobEntity.m_5448_() != null
                                && mobEntity.m_20270_(mobEntity.m_5448_()) > CHASE
                                && super.m_8036_();
                    }
                }.setActivationDistance(20))
                .build("inomissing");
    });

    /**
     * Calls onTick on every tick of the run and onEnd whenever the run stops, by toggle or
     * otherwise.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    public LowRunAbility(AbilityCore<LowRunAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent);
        // The ability can only start when the DachshundHelper.WALK_POINT check passes.
        this.addCanUseCheck(DachshundHelper.WALK_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    public static boolean isRunning(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /**
     * Toggles the run. Stopping continuity triggers onEnd, which removes the buff and starts the
     * cooldown.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.continuousComponent.startContinuity(entity, HOLD);

        // The modifier and sound are applied only when m_5776_ is false. onEnd removes the
        // modifier under the same condition, so give and take stay paired.
        if (!entity.m_9236_().m_5776_()) {
            TimedStats.give(entity, Attributes.f_22279_, SPEED_ID, "Low Run", SPEED,
                    AttributeModifier.Operation.MULTIPLY_TOTAL, (int) HOLD);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11951_, SoundSource.PLAYERS,
                    1.0F, 1.6F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Does nothing off a ServerLevel or once the user is no longer alive.
        if (!(entity.m_9236_() instanceof ServerLevel serverWorld) || !entity.m_6084_()) {
            return;
        }

        // Leaving the walking form ends the run, so the speed buff cannot outlast the form.
        if (!DachshundHelper.isWalk(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Spawns one particle only while the user is moving past a small threshold and on ticks
        // divisible by 3 (0, 3, 6…), which keeps the trail sparse.
        if (entity.m_20184_().m_165925_() > 0.01D && entity.f_19797_ % 3 == 0) {
            serverWorld.m_8767_(ParticleTypes.f_123759_,
                    entity.m_20185_(), entity.m_20186_() + 0.05D, entity.m_20189_(),
                    1, 0.1D, 0.0D, 0.1D, 0.0D);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (!entity.m_9236_().m_5776_()) {
            TimedStats.take(entity, Attributes.f_22279_, SPEED_ID);
        }

        // The cooldown starts when the run stops, not when it starts.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
