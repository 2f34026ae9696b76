/*
 * A timed, self-ending buff. Using the ability starts continuity for HOLD ticks. The start event
 * settles the form, calls mark, applies three attribute modifiers, plays a short roar animation
 * and, on a ServerLevel, a burst of steam and a sound. Each server tick ends the run once the hold
 * is used up or the user is out of form; otherwise it calls mark again and vents light steam. The
 * end event undoes the morph, the grown body and the modifiers, then starts the cooldown.
 * Modifiers are added only in onStart and removed only in onEnd.
 */
package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Saru Saru no Mi: Shojo — Full Power (active, continuous): for the hold time
 * the user's punches hit harder, their reach widens and their attacks knock
 * back further, while steam vents off their body.
 *
 * <p>During the hold {@link #mark} keeps the grown body and the full-form morph
 * in step with whether the user is in walk form. It ends when the hold runs out
 * or the user leaves the form, then the cooldown starts.</p>
 */
public class FullPowerAbility extends Ability {

    /**
     * Used as the tooltip hold, the length passed to triggerContinuity, and the limit checked each
     * tick.
     */
    public static final float HOLD = 400F;
    /**
     * Starts only in onEnd, so the cooldown runs after the hold, not during it.
     */
    private static final float COOLDOWN = 1800.0F;
    /**
     * The roar animation lasts 16 ticks, far shorter than the 400-tick hold.
     */
    private static final int ROAR_TICKS = 16;

    // Combat weight: the full form hits harder and shoves farther.
    private static final UUID PUNCH_ID = UUID.fromString("5e8b1c34-7f2a-4d96-a0c3-81b4e6d2f915");
    /**
     * Each modifier has its own constant UUID, so the modifiers that removeModifiers takes off are
     * identified as the same ones that applyModifiers added.
     */
    private static final UUID REACH_ID = UUID.fromString("c71a3e09-24d5-4b8f-9e6c-0d3f57a2b148");
    private static final UUID KNOCKBACK_ID = UUID.fromString("9a4d2b71-0e3c-4f58-8b16-c2e7a5f9d034");

    /** Tooltip stat for the rise to other abilities' damage. */
    private static final Component STAT_POWER = MissingRegistry.stat("technique_damage", "Other Abilities' Damage");
    /**
     * Only feeds the tooltip here: Math.round(0.5F × 100F) = 50, which is shown as "+50%".
     */
    private static final float TECHNIQUE_DAMAGE = 0.5F;

    /**
     * Mobs run it through ActiveBuffAbilityWrapperGoal. The tooltip lists the cooldown, the hold
     * and the +50% stat.
     */
    public static final RegistryObject<AbilityCore<FullPowerAbility>> INSTANCE = MissingRegistry.registerAbility("gorilla_full_power", "Full Power",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FullPowerAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user lets their gorilla arm loose, it grows even bigger and steams, their punches and abilities hit much harder and their shockwaves go further.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(HOLD),
                            (entity, ability) -> new AbilityStat.Builder(STAT_POWER, Math.round(TECHNIQUE_DAMAGE * 100F))
                                    .withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gorilla_full_power.png"))
                    .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{ ActiveBuffAbilityWrapperGoal::new })
                    .build("inomissing"));

    /**
     * The tick event is where the hold limit is enforced, so the run ends through stopContinuity
     * and then reaches onEnd.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public FullPowerAbility(AbilityCore<FullPowerAbility> core) {
        super(core);
        // All three modifiers add to the base value: +3.5 punch damage, +0.6 entity reach and
        // +0.25 to the third attribute. They are only built here; they take effect when onStart
        // applies them.
        MorphStats.on(this.statsComponent, INSTANCE, "Full Power")
                .custom(ModAttributes.PUNCH_DAMAGE, PUNCH_ID, "Full Power Punch", 3.5D, AttributeModifier.Operation.ADDITION)
                .custom(ForgeMod.ENTITY_REACH, REACH_ID, "Full Power Reach", 0.6F, AttributeModifier.Operation.ADDITION)
                .custom(() -> Attributes.f_22282_, KNOCKBACK_ID, "Full Power Knockback", 0.25D,
                        AttributeModifier.Operation.ADDITION);
        addComponents(this.continuousComponent, this.statsComponent, this.morphComponent, this.animationComponent);
        // Each use starts a continuity run of HOLD ticks.
        addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, HOLD));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Skipped when m_5776_() is true. mark uses the same guard.
        if (!entity.m_9236_().m_5776_()) {
            SaruHelper.ensureForm(entity);
        }
        // mark runs before the modifiers, so the body or the morph is already set when the stats
        // take effect.
        mark(entity);
        this.statsComponent.applyModifiers(entity);
        this.animationComponent.start(entity, MissingAnimations.SARU_FULL_POWER, ROAR_TICKS);
        // The steam burst of 24 particles and the sound happen only on a ServerLevel.
        if (entity.m_9236_() instanceof ServerLevel level) {
            steam(level, entity, 24);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.2F, 1.1F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Ticks do nothing unless the level is a ServerLevel, so the limit is checked only there.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Stops once the hold runs out or the user leaves the form.
        if (this.continuousComponent.getContinueTime() >= HOLD || !SaruHelper.inForm(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        mark(entity);
        // When f_19797_ is a multiple of 3, 2 particles are sent. That is roughly one small puff
        // every third tick.
        if (entity.f_19797_ % 3 == 0) {
            steam(level, entity, 2);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Guarded, so a run that stayed in walk form, and was never morphed, skips stopMorph.
        if (this.morphComponent.isMorphed()) {
            this.morphComponent.stopMorph(entity);
        }
        // Leaving full power drops the grown body down with it.
        SaruHelper.bodyGrown(entity, false);
        // Modifiers come off before the cooldown starts, and they are removed on every end path.
        this.statsComponent.removeModifiers(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Grows the body in walk form, otherwise morphs the user into the full form. */
    private void mark(LivingEntity entity) {
        // Leaves the body and the morph untouched when m_5776_() is true.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        boolean walk = SaruHelper.isWalk(entity);
        // Called every tick, so the grown flag keeps following walk form: true while walking,
        // false otherwise.
        SaruHelper.bodyGrown(entity, walk);
        // The isMorphed checks make morph changes happen only on a switch, not on every tick.
        // Walking drops the full morph; leaving walk starts it once.
        if (walk && this.morphComponent.isMorphed()) {
            this.morphComponent.stopMorph(entity);
        } else if (!walk && !this.morphComponent.isMorphed()) {
            this.morphComponent.startMorph(entity, MissingMorphs.SARU_SHOJO_FULL.get());
        }
    }

    /** Steam venting off the user's side. */
    private void steam(ServerLevel level, LivingEntity entity, int count) {
        // Offsets the steam sideways from the user by s = 1.1 × m_20205_(), at 0.6 × m_20206_()
        // height.
        Vec3 side = Vec3.m_82498_(0F, entity.f_20883_ - 90F);
        // Example: if m_20205_() is 0.6, then s = 0.66 and the horizontal spread is 0.66 × 0.4 ≈
        // 0.26.
        double s = entity.m_20205_() * 1.1D;
        Vec3 pos = entity.m_20182_().m_82549_(side.m_82490_(s)).m_82520_(0D, entity.m_20206_() * 0.6D, 0D);
        // The vertical spread is a quarter of m_20206_(), and the speed is a fixed 0.02.
        level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, count,
                s * 0.4D, entity.m_20206_() * 0.25D, s * 0.4D, 0.02D);
    }
}
