/*
 * A punch ability that turns a hit target into a toy a few ticks after the hit. While the hand is
 * readied, onReady spawns particles. onHitEffect checks the target, starts the pose and queues the
 * conversion on AkumaTickQueue. A refusal sets the refused flag, and the next increaseUses
 * consumes it so the failed touch is not counted. getUseLimit returns 1.
 */
package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Touch a creature with a bare hand to turn them into a toy for as long as
 * the curse lasts. Players and mobs are both handled; one use per activation.
 */
public class OmochaAbility extends PunchAbility {
    /**
     * Returned unchanged by getPunchHoldTime and getPunchCooldown.
     */
    private static final float HOLD_TIME = 200.0f;
    private static final float COOLDOWN = 300.0f;
    /** Ticks after the hit before the target is turned into a toy. */
    private static final int KEY_TICK = 3;
    private static final int POSE_TICKS = 8;
    /**
     * onReady spawns particles whenever the continue time is a multiple of this value: at 0, 10,
     * 20 and so on.
     */
    private static final int SPARK_EVERY = 10;
    /** Set when the last touch was refused, so that it does not count as a use. */
    private boolean refused;
    public static final RegistryObject<AbilityCore<OmochaAbility>> INSTANCE = MissingRegistry.registerAbility("omocha", "Omocha", (registryName, displayName) -> {
        Component[] descriptions = AbilityHelper.registerDescriptionText("inomissing", registryName, ImmutablePair.of("The next touch of the user's bare hand turns the target into a toy for as long as the curse lasts. A new toy only defends itself until Keiyaku is used on it.", null));
        return new AbilityCore.Builder(registryName, displayName, AbilityCategory.DEVIL_FRUITS, OmochaAbility::new).addDescriptionLine(descriptions).addAdvancedDescriptionLine(AkumaSourceTooltip.iconless()).setIcon(new ResourceLocation("inomissing", "textures/abilities/omocha.png")).setSourceType(SourceType.FRIENDLY).addGoalWrapper(OneShotGoals.CloseMelee::new).build("inomissing");
    });
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public OmochaAbility(AbilityCore<OmochaAbility> core) {
        super(core);
        addComponents(animationComponent);
        continuousComponent.addTickEvent(this::onReady);
    }

    private void onReady(LivingEntity entity, IAbility ability) {
        // Particles are spawned only on a ServerLevel.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        int t = (int) continuousComponent.getContinueTime();
        if (t % SPARK_EVERY == 0)
            HobiParticles.readyHand(level, entity);
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        MinecraftServer server = entity.m_20194_();
        // With no server the hit does nothing and refused is not set, so it still counts as a use.
        if (server == null)
            return true;
        // Both canToy and the protection check must pass; a refusal sends the user a message and
        // sets refused.
        if (!HobiHelper.canToy(entity, target) || !AkumaProtection.canUseAbilityAt(target, getCore())) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.hobi_cannot_toy"));
            refused = true;
            return true;
        }
        animationComponent.start(entity, MissingAnimations.HOBI_OMOCHA, POSE_TICKS);
        // The conversion runs KEY_TICK (3) ticks after the pose starts. canToy is checked again at
        // that point because the target can change in the meantime.
        AkumaTickQueue.runIn(KEY_TICK, () -> {
            if (!HobiHelper.canToy(entity, target))
                return;
            // ServerPlayer targets go through toyPlayer; all others go through toyMob with a null
            // kind, unlike the BEAR kind passed by LittleBlackBearsAbility.
            if (target instanceof ServerPlayer sp) {
                HobiHelper.toyPlayer(entity, sp);
            } else {
                HobiHelper.toyMob(entity, target, null);
            }
        });
        // Returns true on every path.
        return true;
    }

    @Override
    protected void increaseUses() {
        // A toy you could not make costs nothing.
        if (refused) {
            refused = false;
            return;
        }
        super.increaseUses();
    }

    @Override
    public int getUseLimit() {
        return 1;
    }

    @Override
    public float getPunchHoldTime() {
        return HOLD_TIME;
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }
}
