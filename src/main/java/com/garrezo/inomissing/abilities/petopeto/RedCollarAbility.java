/*
 * Turns the user into the red-collar morph for a limited time, with stat bonuses while it lasts
 * and a weakened, slowed recovery after it. The constructor attaches the stat modifiers and the
 * start, tick and end handlers to the continuous component. Start spawns a collar entity on the
 * server and keeps it in the collar field. Tick requests a stop once the continue time reaches
 * TICKS. End removes that collar, applies two effects for AFTER_TICKS, and clears the field, so
 * each start and end must come in pairs.
 */
package com.garrezo.inomissing.abilities.petopeto;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.entities.PetoCollarEntity;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class RedCollarAbility extends MorphAbility {

    public static final float SCALE = 1.25F;

    /**
     * A float so it can be compared directly with the continue time and returned as the hold time.
     * At 20 ticks per second, 400 ticks is 20 seconds.
     */
    private static final float TICKS = 400;
    /**
     * Duration of both after effects: 300 ticks, or 15 seconds.
     */
    private static final int AFTER_TICKS = 300;
    private static final double BLOW = 6.0;
    /**
     * MULTIPLY_TOTAL scales the final attribute value by (1 + amount), so a movement speed of 0.1
     * becomes 0.1 × 1.4 = 0.14.
     */
    private static final double SPEED = 0.4;
    private static final double ATTACK_SPEED = 0.1;
    private static final double MINING = 0.2;
    private static final double ARMOR = 6.0;
    private static final UUID BLOW_ID = UUID.fromString("5b1e7c42-9a3d-4f60-b2c8-7d4e6a1f0c35");
    /**
     * 70 × 20 = 1400 ticks, 70 seconds at 20 ticks per second.
     */
    private static final float COOLDOWN = 70 * 20;

    public static final RegistryObject<AbilityCore<RedCollarAbility>> INSTANCE = MissingRegistry.registerAbility("red_collar", "Red Collar", (abl, loc) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abl, ImmutablePair.of("The user puts a red collar on their own neck and orders themselves " + "to their full strength, they grow, hit harder, move and strike faster and take less damage", null), ImmutablePair.of("When it ends, the user is weak and slow for a while", null));

        return new AbilityCore.Builder<>(abl, loc, AbilityCategory.DEVIL_FRUITS, RedCollarAbility::new).addDescriptionLine(desc)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/red_collar.png"))
                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new).build("inomissing");
    });

    /**
     * Set only when a start runs on a server level, and cleared in onEnd. It is null on the client
     * and between uses.
     */
    @Nullable
    private PetoCollarEntity collar;

    public RedCollarAbility(AbilityCore<RedCollarAbility> core) {
        super(core);

        // All bonuses are registered on statsComponent under this ability's core. Only the blow
        // modifier uses an additive operation with its own fixed id; speed, attack speed and
        // mining are multiplicative.
        MorphStats.on(this.statsComponent, INSTANCE, "Red Collar")
                .custom(() -> Attributes.f_22281_, BLOW_ID, "Red Collar blow", BLOW, AttributeModifier.Operation.ADDITION)
                .movementSpeed(SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL).attackSpeed(ATTACK_SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .miningSpeed(MINING, AttributeModifier.Operation.MULTIPLY_TOTAL).armor(ARMOR);

        // Start, tick and end share the collar field and the continue time, so all three are bound
        // to the same component.
        this.continuousComponent.addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.PETO_RED_COLLAR.get();
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    public float getContinuityHoldTime() {
        return TICKS;
    }

    private void onStart(LivingEntity user, IAbility ab) {
        // The collar is only created where the level is a ServerLevel, so on the client the field
        // stays null.
        if (user.m_9236_() instanceof ServerLevel level) {
            this.collar = new PetoCollarEntity(MissingProjectiles.PETO_COLLAR.get(), level, user, true, 405);
            level.m_7967_(this.collar);
            this.collar.pulse();
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 1.2F, 0.7F);
        }
    }

    private void onTick(LivingEntity user, IAbility ab) {
        // The time limit is only enforced on the server.
        if (user.m_9236_().m_5776_()) {
            return;
        }

        // Uses >= rather than ==, so a stop is still requested if the count has passed 400 without
        // landing on it exactly.
        if (this.continuousComponent.getContinueTime() >= TICKS) {
            this.continuousComponent.stopContinuity(user);
        }
    }

    private void onEnd(LivingEntity user, IAbility ab) {
        if (!user.m_9236_().m_5776_()) {
            // The check is needed because onStart may not have run on a server level, leaving the
            // field null.
            if (this.collar != null) {
                this.collar.m_146870_();
            }
            // Both effects use amplifier 1, which is level II, for 300 ticks. The flags are
            // ambient false and visible particles false, with the icon shown.
            user.m_7292_(new MobEffectInstance(MobEffects.f_19613_, AFTER_TICKS, 1, false, false, true));
            user.m_7292_(new MobEffectInstance(MobEffects.f_19597_, AFTER_TICKS, 1, false, false, true));
            user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12389_, SoundSource.PLAYERS, 1.0F, 0.8F);
        }

        // Cleared on both sides so a later use cannot reach a collar that was already removed.
        this.collar = null;
    }
}
