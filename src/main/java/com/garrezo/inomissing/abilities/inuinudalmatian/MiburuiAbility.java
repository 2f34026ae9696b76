/*
 * Defines a short shake ability: a use starts a SHAKE_TICKS continuous run, and the server-side
 * tick handler, once the time marks report SHAKE_AT as passed, removes the f_19597_ and WET
 * effects, calls m_20095_ on the user, grants an f_19607_ effect and plays a drop burst and a
 * sound. The run's end event starts the cooldown. The static needsShake test is shared with the AI
 * goal, so mobs only consider the shake when one of its three checks holds. The TimeMarks instance
 * belongs to each ability object and is reset on every new run.
 */
package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class MiburuiAbility extends Ability {

    /** Ticks the shake lasts. */
    public static final int SHAKE_TICKS = 12;
    /** Shake tick at which the drops fly and the cleanse lands. */
    public static final int SHAKE_AT = 6;
    /** How long the dried-off user cannot catch fire again. */
    private static final int FIRE_PROOF_TICKS = 40;
    /**
     * Used both for the tooltip and for startCooldown in the end event, so the shown cooldown and
     * the applied cooldown stay equal.
     */
    private static final float COOLDOWN = 300.0F;
    /**
     * Label for the tooltip line that shows a fixed 2 with unit s, which matches FIRE_PROOF_TICKS
     * of 40 at 20 ticks per second, so the two must change together.
     */
    private static final Component STAT_FIRE = MissingRegistry.stat("miburui_fire_proof", "No Fire For");

    public static final RegistryObject<AbilityCore<MiburuiAbility>> INSTANCE = MissingRegistry.registerAbility("miburui",
            "Miburui",
            (id, name) -> {
                Component[] descText = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user shakes like a wet dog and gets rid of slowness, water and fire, "
                                + "the fire wont catch them again for a moment", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MiburuiAbility::new)
                        .addDescriptionLine(descText)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (e, a) -> new AbilityStat.Builder(STAT_FIRE, 2)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/miburui.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<MiburuiAbility>(mob, core) {
                            // Overrides m_8036_ of the close-melee goal so that it also needs
                            // needsShake; the && short-circuits, so the parent check is skipped
                            // whenever there is nothing to shake off.
                            @Override
                            public boolean m_8036_() {
                                // Only worth the pose when there is something to shake off.
                                return MiburuiAbility.needsShake(mob) && super.m_8036_();
                            }
                        }.setActivationDistance(32))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;
    /**
     * Marks for the current run only: cleared in onUseEvent and advanced from the continuity time
     * on each tick.
     */
    private final TimeMarks marks = new TimeMarks();

    public MiburuiAbility(AbilityCore<MiburuiAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onTick)
                .addEndEvent((e, a) -> this.cooldownComponent.startCooldown(e, COOLDOWN));
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(DalmatianHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether there is something worth shaking off: fire, slowness or water. */
    public static boolean needsShake(LivingEntity entity) {
        // True as soon as any one of the three checks holds; these are the same conditions that
        // onTick clears, so the AI goal and the effect stay in step.
        return entity.m_6060_() || entity.m_21023_(MobEffects.f_19597_)
                || entity.m_21023_(ModEffects.WET.get());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use during a running shake is ignored rather than restarting it, which keeps the
        // current marks and the pending end-event cooldown intact.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        // Reset before the run starts so that marks from an earlier shake do not count toward
        // SHAKE_AT in this one.
        this.marks.reset();
        this.continuousComponent.startContinuity(entity, SHAKE_TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Effects, particles and sound all need a ServerLevel; on any other level the tick does
        // nothing, and the pattern binding supplies the level used below.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Feeds the elapsed continuity time into the marks; passed(SHAKE_AT) then decides whether
        // the pulse runs this tick, so the early ticks of the 12-tick run only hold the pose.
        this.marks.at(this.continuousComponent.getContinueTime());
        if (!this.marks.passed(SHAKE_AT)) {
            return;
        }

        // One pulse: get rid of slowness, water and fire, flick the drops off, and keep the fire away a while.
        entity.m_21195_(MobEffects.f_19597_);
        entity.m_21195_(ModEffects.WET.get());
        entity.m_20095_();
        // The f_19607_ effect lasts FIRE_PROOF_TICKS, which is 40 ticks or the 2 s shown in the
        // tooltip, with the three flags given as false, false, true.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, FIRE_PROOF_TICKS, 0, false, false, true));
        // 24 particles are sent, centred on the user's x and z with the height from m_20227_(0.6);
        // the x and z spread is 0.9 times m_20205_, so a wider user throws a wider spray, and the
        // vertical spread is 0.4.
        ParticleBursts.burst(level, MissingParticles.DALMATIAN_DROP, entity.m_20185_(), entity.m_20227_(0.6D), entity.m_20189_(),
                24, entity.m_20205_() * 0.9D, 0.4D, entity.m_20205_() * 0.9D, 0.2D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12623_, SoundSource.PLAYERS, 1.0F, 0.9F);
    }
}
