/*
 * Lets a user slide over meltable ground with double speed for up to 160 ticks. The slot is greyed
 * out unless the user is already sliding or is standing on a block that AtsuHelper.melts accepts.
 * Each server tick adds or removes a speed modifier as the user moves on or off such blocks, and
 * counts grounded ticks spent off them to end the slide after a short grace period.
 * NetsuryoUpAbility calls sliding to skip its melting while the slide is running.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public class SlipperySlipperyAbility extends Ability {

    /**
     * Maximum slide length passed to triggerContinuity; the advanced tooltip repeats it as the
     * literal 160.
     */
    private static final float TICKS = 160;
    /**
     * Number of grounded ticks off meltable blocks that are tolerated; the slide stops on the next
     * one.
     */
    private static final int GRACE = 10;
    /**
     * With MULTIPLY_TOTAL the final speed is multiplied by 1 + SPEED, so 1.0 doubles it.
     */
    private static final double SPEED = 1.0;
    private static final float COOLDOWN = 100;
    /**
     * A fixed id, so the same modifier can be found and removed on later ticks and in onEnd.
     */
    private static final UUID SPEED_ID = UUID.fromString("3c9d1e52-7a48-4b06-9f21-5d6e7a8b9c11");

    /**
     * True only when the entity has the capability, has this ability equipped, and its continuous
     * component is running.
     */
    public static boolean sliding(LivingEntity entity) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        SlipperySlipperyAbility ability = data == null ? null : (SlipperySlipperyAbility) data.getEquippedAbility(INSTANCE.get());
        return ability != null && ability.continuousComponent.isContinuous();
    }

    public static final RegistryObject<AbilityCore<SlipperySlipperyAbility>> INSTANCE =
            MissingRegistry.registerAbility("slippery_slippery", "Slippery Slippery",
                    (name, displayName) -> {
                        Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                                new Pair[]{(Pair) ImmutablePair.of("Standing on ice or snow, the user melts its surface and slides on it, much faster, for as long as they stay on ice or snow.", null),
                                (Pair) ImmutablePair.of("Use the ability again to stop.", null)});
                        return (new AbilityCore.Builder<>(name, displayName,
                                AbilityCategory.DEVIL_FRUITS, SlipperySlipperyAbility::new))
                                .addDescriptionLine(description)
                                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(160)})
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/slippery_slippery.png"))
                                .build("inomissing");
                    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent =
            new ContinuousComponent(this, true)
                    .addStartEvent((entity, ability) -> this.animationComponent.start(entity, MissingAnimations.SLIPPERY_SLIPPERY))
                    .addTickEvent(this::onTick)
                    .addEndEvent(this::onEnd);
    private int off;

    public SlipperySlipperyAbility(AbilityCore<SlipperySlipperyAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        // A greyed-out slot fails silently only when the user is both idle and off meltable
        // ground; an active slide always stays usable, so it can be stopped.
        GreyedSlots.silentlyUnless(this, (user, ability) ->
                !this.continuousComponent.isContinuous() && !onIce(user)
                        ? Result.fail(null)
                        : Result.success());
        // The grace counter is cleared before each trigger, so a new slide never inherits ticks
        // counted during the last one.
        this.addUseEvent((entity, ability) -> {
            this.off = 0;
            this.continuousComponent.triggerContinuity(entity, TICKS);
        });
    }

    private static boolean onIce(LivingEntity entity) {
        BlockPos legs = entity.m_20183_();
        // Both the block at the entity's position and the block just below are checked, so a thin
        // layer at leg height counts as well as the floor beneath.
        return AtsuHelper.melts(entity.m_9236_().m_8055_(legs)) || AtsuHelper.melts(entity.m_9236_().m_8055_(legs.m_7495_()));
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }
        AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);
        boolean ice = onIce(entity);
        // The sound plays on ticks 1, 31, 61 and so on, and only while on meltable ground.
        if (ice && (int) this.continuousComponent.getContinueTime() % 30 == 1) {
            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.4F, 1.6F);
        }
        if (speed != null) {
            // Lookup by id keeps the modifier applied at most once and removes it as soon as the
            // user leaves meltable ground.
            if (ice && speed.m_22111_(SPEED_ID) == null) {
                speed.m_22118_(new AttributeModifier(SPEED_ID, "Slippery Slippery", SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL));
            } else if (!ice && speed.m_22111_(SPEED_ID) != null) {
                speed.m_22120_(SPEED_ID);
            }
        }
        // Reset to 0 on meltable ground; otherwise it grows only on ticks where the entity check
        // passes, so time in the air does not use up the grace. Example: the 11th such tick makes
        // off 11, which is above GRACE, so the slide stops.
        this.off = ice ? 0 : this.off + (entity.m_20096_() ? 1 : 0);
        if (this.off > GRACE) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Trail effects appear only on meltable ground and when the motion value is above 0.005,
        // so standing still makes no particles.
        if (!ice || entity.m_20184_().m_165925_() <= 0.005) {
            return;
        }
        world.m_8767_(ParticleTypes.f_123769_, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 3, 0.2, 0.02, 0.2, 0.0);
        AtsuHelper.steam(world, entity.m_20182_().m_82520_(0.0, 0.1, 0.0), 1, 0.2);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);
        // The modifier is removed however the slide ended, including by the tick handler's own
        // stop or by using the ability again.
        if (!entity.m_9236_().m_5776_() && speed != null) {
            speed.m_22120_(SPEED_ID);
        }
        // The cooldown starts at every end, so each slide costs the full 100 ticks, however short
        // it was.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
