/*
 * Implements a forward dash for the heavy form. On use, it starts a MAX_TICKS continuous phase and
 * plays the arm animation. When m_5776_() is false, it also stores a heading and launches the user
 * along it. Each tick on a ServerLevel, it looks for the nearest strikable entity just ahead. A
 * landed hit shoves that entity along the stored heading, halts the user and stops the phase. The
 * heading field is the only state that use and tick share, and the end event starts the cooldown.
 */
package com.garrezo.inomissing.abilities.inuinutanuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/** <b>Belly Bash</b> — usable only in the heavy (hybrid) form.
 *
 * <p>Launches the user forward; the first entity hit ahead takes damage and is knocked far back, which ends
 * the ability and starts its cooldown.</p>
 */
public class BellyBashAbility extends Ability {

    /** Impact damage (before scaling). */
    private static final float DAMAGE = 12.0F;
    /** Horizontal launch speed along the heading. */
    private static final double SPEED = 1.0;
    /** Upward launch speed. */
    private static final double LIFT = 0.18;
    /** Duration of the launch and its animation, in ticks. */
    public static final int MAX_TICKS = 9;

    /**
     * This cooldown feeds both the tooltip and startCooldown in the end event, so the shown value
     * and the applied value stay equal.
     */
    private static final float COOLDOWN = 200.0F;

    /**
     * The ability is registered once as belly_bash. onTick reads INSTANCE.get() to tell
     * AkumaAim.ahead which ability is striking. The tooltip damage goes through the same
     * AkumaAbilityHelper.scaledDamage call that onTick uses.
     */
    public static final RegistryObject<AbilityCore<BellyBashAbility>> INSTANCE = MissingRegistry.registerAbility(
            "belly_bash", "Belly Bash", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While in the hybrid form, the user throws themselves forward belly first, hitting the first enemy in their way and sending it far back", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BellyBashAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/belly_bash.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(
                                // Mobs use it once within 5 blocks of their target.
                                (mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(5.0F))
                        .build("inomissing");
            });

    /**
     * The cooldown starts from the end event, so it begins when the dash phase ends, not at the
     * moment of use.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((user, instance) -> this.cooldownComponent.startCooldown(user, COOLDOWN));
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Committed heading of the launch. */
    private Vec3 heading = Vec3.f_82478_;

    public BellyBashAbility(AbilityCore<BellyBashAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        // This gates the start only. onTick checks isHeavy again because the form can change while
        // the dash is running.
        this.addCanUseCheck(TanukiHelper.HEAVY_POINT);                   // heavy form only
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the phase runs does nothing, so the heading and launch are not reset
        // mid-dash.
        if (this.continuousComponent.isContinuous()) return;
        this.continuousComponent.startContinuity(entity, MAX_TICKS);
        TanukiHelper.clearArms(entity, this);
        this.animationComponent.start(entity, MissingAnimations.TANUKI_ARMS, MAX_TICKS);
        // The animation above runs in every case. The heading, launch and sound below run only
        // when m_5776_() is false.
        if (entity.m_9236_().m_5776_()) return;
        // The heading is kept in a field because onTick needs it later to push the struck entity.
        // Until the first use it holds Vec3.f_82478_.
        this.heading = AkumaAim.facing(entity);
        // Only x and z of the heading are scaled by SPEED, and y is replaced by LIFT. For example,
        // a heading of (0.6, y, 0.8) gives motion (0.6, 0.18, 0.8).
        AbilityHelper.setDeltaMovement(entity, this.heading.f_82479_ * SPEED, LIFT, this.heading.f_82481_ * SPEED);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 1.2F, 0.7F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) return;
        // Leaving the heavy form mid-dash stops the phase with no hit.
        if (!TanukiHelper.isHeavy(entity)) { this.continuousComponent.stopContinuity(entity); return; }
        entity.f_19789_ = 0;
        // Nearest entity just ahead of the user.
        LivingEntity struck = AkumaAim.ahead(entity, 0.5, 0.3, INSTANCE.get()).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null);
        // The nearest candidate is chosen by m_20280_ to the user, and an empty result gives null.
        // If hurtTarget returns false, the dash continues and the next tick searches again until
        // MAX_TICKS runs out.
        if (struck != null && this.dealDamageComponent.hurtTarget(entity, struck, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            // On impact: knock the target back along the heading and stop the user.
            AkumaMotion.shoveAlong(struck, this.heading, 0.8, 0.45);
            // Horizontal motion is zeroed and vertical motion is capped at zero. A vertical speed
            // of 0.1 becomes 0, while -0.3 stays -0.3, so the lift stops but any fall continues.
            AbilityHelper.setDeltaMovement(entity, 0, Math.min(0, entity.m_20184_().f_82480_), 0);
            level.m_8767_(ParticleTypes.f_123759_, struck.m_20185_(), struck.m_20227_(0.5), struck.m_20189_(), 14, 0.3, 0.3, 0.3, 0.1);
            level.m_5594_(null, struck.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.4F, 0.6F);
            // Stopping here means at most one entity is struck per use.
            this.continuousComponent.stopContinuity(entity);
        }
    }

}
