/*
 * Turns punching into a scissor-hand mode: while the inherited continuous component runs, the user
 * is morphed, an animation and two shing effects play, and each punch hit plays a cutting sound
 * and a shing at the target. The start and end events tie the morph to that run, so the morph is
 * applied when the mode starts and removed when it ends. The static isActive lets code without a
 * reference to the ability ask whether it is running, and hasBladedHands reports blades only
 * during the run.
 */
package com.garrezo.inomissing.abilities.chokichoki;

import com.garrezo.akumalib.api.abilities.IBladedHandsAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;

/**
 * <strong>Chokichoki no Mi — Hasami (Scissors)</strong>
 *
 * <p>Turns the user's hands into giant scissors. While active the hands count as blades,
 * punches deal slash damage and hits play a cutting effect on the target.
 */
public class HasamiAbility extends PunchAbility implements IBladedHandsAbility {
    private static final float HOLD_TIME = -1F;
    /**
     * Feeds both the advanced tooltip and getPunchCooldown, so the shown and applied cooldowns
     * stay equal.
     */
    private static final float COOLDOWN = 20F;
    /**
     * Damage handed to the punch base class; the tooltip instead shows the scaled PUNCH_REAL, so
     * changing one number does not change the other.
     */
    private static final float PUNCH_DAMAGE = 15F;
    /** Base damage shown in the advanced tooltip. */
    private static final float PUNCH_REAL = 6F;

    /**
     * The registry callback supplies the id used for the description text; the advanced line reads
     * COOLDOWN and the scaled PUNCH_REAL.
     */
    public static final RegistryObject<AbilityCore<HasamiAbility>> INSTANCE = MissingRegistry
            .registerAbility("hasami", "Hasami",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HasamiAbility::new)
                            .addDescriptionLine(
                                    AbilityHelper.registerDescriptionText("inomissing", id,
                                            Pair.of("Turns the user's hands into giant scissors. Punches cut the enemy, blocks are cut like paper, and the hands count as a sword.", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(PUNCH_REAL)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/hasami.png"))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.SLASH, SourceType.FIST)
                            .addGoalWrapper(MorphAbilityWrapperGoal::new)
                            .build("inomissing"));

    /**
     * Kept as fields so onStart and onEnd act on the same component instances that the constructor
     * attaches.
     */
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public HasamiAbility(AbilityCore<HasamiAbility> core) {
        super(core);

        this.addComponents(this.morphComponent, this.animationComponent);

        // Both hooks sit on the continuous component inherited from PunchAbility, so the morph
        // follows the punch mode's own start and stop.
        this.continuousComponent
                .addStartEvent(100, this::onStart)
                .addEndEvent(100, this::onEnd);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.morphComponent.startMorph(entity, MissingMorphs.CHOKI_CHOKI.get());
        this.animationComponent.start(entity, MissingAnimations.HASAMI, 12);

        ChokiParticles.shing(entity, INSTANCE.get(), 2, 8);
        ChokiParticles.shing(entity, INSTANCE.get(), 2, 11);

        // Start sound at the user's block position, pitched at 0.8, lower than the 1.3 used on
        // hits.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12344_,
                SoundSource.PLAYERS, 1.0F, 0.8F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The use is consumed and the ability stopped before the morph is removed.
        this.consumeUseAndStop();
        this.morphComponent.stopMorph(entity);
    }

    /** Whether the scissors are currently running for the entity. */
    public static boolean isActive(LivingEntity entity) {
        // Looks the ability up through INSTANCE, so static callers such as event handlers need
        // only the entity.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    @Override
    public boolean hasBladedHands(LivingEntity entity) {
        // True only while the continuous component runs, so the hands stop counting as blades as
        // soon as the mode ends.
        return this.continuousComponent.isContinuous();
    }

    /** Plays the cutting sound and a shing at the target's upper body on every hit. */
    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        // Sound is placed at the target's block position, not the user's, at volume 0.8 and pitch
        // 1.3.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12344_,
                SoundSource.PLAYERS, 0.8F, 1.3F);
        // Effect height is 0.6 of the target's height above its feet; for a 1.8-tall target that
        // is 1.08 blocks up.
        ChokiParticles.shingAt(entity, INSTANCE.get(),
                target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0));
        return true;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public int getUseLimit() {
        return -1;
    }

    @Override
    public float getPunchHoldTime() {
        // Hands the base class the -1 hold time from HOLD_TIME.
        return HOLD_TIME;
    }

    @Override
    public float getPunchDamage() {
        return PUNCH_DAMAGE;
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }
}
