/*
 * An active ability that, on use, starts an 8-tick continuous phase and an animation and, on the
 * server, sets a horizontal push on the user scaled by SPEED. Each tick of the phase drops mochi
 * lumps at the user. The continuous component's end event starts the 160-tick cooldown, so the
 * cooldown begins when the flow ends rather than when it starts. isFlowing lets other code ask
 * Techniques.isRunning whether the phase is running.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Mochi Mochi — flowing body.
 *
 *  <p>The body opens like soft mochi and carries the user a few blocks the way
 *  they are looking. While the body flows, {@link #isFlowing} reports it, and the
 *  cooldown starts once the flow ends.</p> */
public class FlowingBodyAbility extends Ability {
    /** ticks the body stays flowing */
    private static final int TICKS = 8;
    /** horizontal speed of the slip */
    private static final double SPEED = 1.5;

    private static final Component STAT_FLOWS = MissingRegistry.stat("mochi_flows", "Untouchable");

    private static final float COOLDOWN = 160.0F;

    /**
     * The end event reads the cooldownComponent inherited from Ability only when the flow ends,
     * not while this field is being built.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * The tooltip shows TICKS / 20.0F seconds, so 8 ticks reads as 0.4 s. Mobs use the ability
     * through an ActiveGuard goal with a minimum distance of 3.
     */
    public static final RegistryObject<AbilityCore<FlowingBodyAbility>> INSTANCE = MissingRegistry.registerAbility(
            "mochi_flowing_body", "Flowing Body",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FlowingBodyAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The body of the user opens like soft mochi while they slip a few blocks where they are looking. "
                                    + "Nothing can hit them while it is open", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            (entity, ability) -> new AbilityStat.Builder(STAT_FLOWS, TICKS / 20.0F)
                                    .withUnit(Component.m_237113_("s")).withBuff(true).build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_flowing_body.png"))
                    .addGoalWrapper((mob, abilityInstance) -> new OneShotGoals.ActiveGuard<>(mob, abilityInstance)
                            .setMinDistance(3.0F))
                    .build("inomissing"));

    public FlowingBodyAbility(AbilityCore<FlowingBodyAbility> core) {
        super(core);
        this.addComponents(continuousComponent, animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** whether the entity is currently flowing */
    public static boolean isFlowing(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the flow is running does nothing, so the push, the animation and the
        // phase are not restarted.
        if (this.continuousComponent.isContinuous()) return;
        this.continuousComponent.startContinuity(entity, TICKS);
        this.animationComponent.start(entity, MissingAnimations.FLOWING_BODY, 10);
        if (entity.m_9236_() instanceof ServerLevel world) {
            // The direction comes from a zero first argument and entity.m_146908_(), so it ignores
            // where the user looks up or down, and it is scaled to SPEED = 1.5.
            Vec3 look = Vec3.m_82498_(0, entity.m_146908_()).m_82490_(SPEED);
            // The vertical part is 0.1 when m_20096_() is true; otherwise the current vertical
            // velocity from m_20184_() is kept.
            entity.m_20334_(look.f_82479_, entity.m_20096_() ? 0.1 : entity.m_20184_().f_82480_, look.f_82481_);
            entity.f_19864_ = true;
            // A server player also gets the motion packet directly, so their own client applies
            // the new velocity at once.
            if (entity instanceof net.minecraft.server.level.ServerPlayer player) player.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket(player));
            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12388_, net.minecraft.sounds.SoundSource.PLAYERS, 1.4F, 0.6F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel world) {
            // Six lumps spread 0.35 around a point 0.2 above the user on every tick of the flow.
            MochiHelper.lumps(world, entity.m_20182_().m_82520_(0, 0.2, 0), 6, 0.35);
        }
    }
}
