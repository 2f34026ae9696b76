/*
 * Runs a TICKS-long continuity during which enemies within a size-adjusted RADIUS count as the
 * user's prey. A fresh use starts it and, on the server, recharges Hunting Run. Each server tick
 * stops the run if the user has left hound form, and every GLOW_EVERY ticks it gives all current
 * prey a short glow. The static hunted and hunts let other code ask who is prey. halve and restore
 * add and remove one shared armour modifier and track the creatures that carry it in a static list
 * that spans every user. The end event starts the cooldown however the run stopped.
 */
package com.garrezo.inomissing.abilities.inuinuhound;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Awakened. Every enemy around becomes the user's prey for a while: it glows, the user's hits on it strike
 * harder and go through half of its armour, and Hunting Run is ready again at once, with no cooldown.
 */
public class TheKillAbility extends Ability {

    /**
     * TICKS is the continuity length; BONUS and ARMOUR_IGNORED are fractions shown as percentages,
     * each rounding to 50 %, and ARMOUR_IGNORED is also the modifier amount used in halve.
     */
    public static final int TICKS = 300;
    public static final float RADIUS = 32F;
    public static final float BONUS = 0.5F;
    public static final double ARMOUR_IGNORED = 0.5;
    private static final float COOLDOWN = 1500F;

    /**
     * GLOW_EVERY sets both the glow interval and, tripled, the 30-tick effect length, so each glow
     * outlasts the gap to the next refresh.
     */
    private static final int GLOW_EVERY = 10;
    // Id of the armour modifier put on halved prey.
    private static final UUID SOFTENED = UUID.fromString("5d2c8e41-9f3a-4b6e-a7d0-1c4f8b2e6a93");
    private static final Component STAT_BONUS = MissingRegistry.stat("the_kill_bonus", "Damage on Prey");
    private static final Component STAT_ARMOUR = MissingRegistry.stat("the_kill_armour", "Prey Armour Ignored");

    /**
     * Static, so it is shared by every TheKillAbility instance and user: one restore call clears
     * prey halved by anyone. halve adds each creature at most once while its modifier stays on.
     */
    private static final List<LivingEntity> HALVED = new ArrayList<>();

    public static final RegistryObject<AbilityCore<TheKillAbility>> INSTANCE = MissingRegistry.registerAbility("hound_the_kill", "The Kill", (id, name) -> {
        var description = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Awakened. Every enemy around becomes the user's prey for a while, it"
                        + " glows, the user's hits on it strike harder and go through half of its"
                        + " armour, and Hunting Run is ready again with no cooldown.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TheKillAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(TICKS),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        (prev, entity) -> new AbilityStat.Builder(STAT_BONUS, Math.round(BONUS * 100))
                                .withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                        (prev, entity) -> new AbilityStat.Builder(STAT_ARMOUR, Math.round(ARMOUR_IGNORED * 100))
                                .withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription())
                .setUnlockCheck(Awakened.afterAwakening(MissingItems.INU_INU_NO_MI_MODEL_HOUND))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hound_the_kill.png"))
                .build("inomissing");
    });

    /**
     * The end event sets COOLDOWN whether the run used its full TICKS or was cut short by
     * stopContinuity in onTick.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

    /**
     * Counts server ticks of the current run to pace the glow; it is reset on each fresh use.
     */
    private int ticks;

    public TheKillAbility(AbilityCore<TheKillAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity)
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addCanUseCheck(HoundHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while running is ignored, so neither the timer nor Hunting Run's recharge repeats.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        this.ticks = 0;
        this.continuousComponent.startContinuity(entity, TICKS);
        if (entity.m_9236_() instanceof ServerLevel level) {
            HuntingRunAbility.recharge(entity);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12620_, SoundSource.PLAYERS, 3F, 0.5F);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 0.8F, 1.2F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }
        // Leaving hound form ends the run at once, which fires the end event and its cooldown.
        if (!HoundHelper.isHound(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // The post-increment makes the check see 0 first, so prey glow on the first server tick
        // and then every 10 ticks; a creature that comes into range waits at most 10 ticks.
        if (this.ticks++ % GLOW_EVERY == 0) {
            for (var target : hunted(entity)) {
                // The effect lasts 30 ticks at amplifier 0, and the two false flags of
                // MobEffectInstance mean it is not ambient and shows no particles.
                target.m_147207_(new MobEffectInstance(MobEffects.f_19619_, GLOW_EVERY * 3, 0, false, false), entity);
            }
        }
    }

    /* Enemies within the radius while The Kill runs; none otherwise. */
    public static List<LivingEntity> hunted(LivingEntity entity) {
        // An empty, unmodifiable list from List.of is returned when The Kill is not running for
        // this user, so callers can loop over the result without a check.
        if (!Techniques.isRunning(entity, INSTANCE.get())) {
            return List.of();
        }
        // The radius is RADIUS passed through SizeRule.reach, and AkumaAim.around picks the
        // entities for this ability.
        return AkumaAim.around(entity, SizeRule.reach(entity, INSTANCE.get(), RADIUS), INSTANCE.get());
    }

    /** Whether target is living prey of this user's running The Kill. */
    public static boolean hunts(LivingEntity entity, @Nullable Entity target) {
        // Null, non-living targets and targets failing m_6084_ are rejected first; instanceof is
        // false for null.
        if (!(target instanceof LivingEntity living) || !living.m_6084_() || !Techniques.isRunning(entity, INSTANCE.get())) {
            return false;
        }
        // Range is measured to the target's edge: half its width is added to the reach, so with a
        // reach of 32 and a width of 0.6 the limit is 32.3. AkumaAim.mayFight must also allow the
        // pair.
        return living.m_20270_(entity) <= SizeRule.reach(entity, INSTANCE.get(), RADIUS) + living.m_20205_() / 2.0
                && AkumaAim.mayFight(entity, living, INSTANCE.get());
    }

    /* Halves the prey's armour once and remembers it, so restore() can undo it. */
    static void halve(LivingEntity entity, LivingEntity target) {
        var armour = target.m_21051_(Attributes.f_22284_);
        // The SOFTENED check keeps the modifier from stacking and the list from holding a creature
        // twice; creatures with no armour attribute, or not hunted by this user, are left alone.
        if (armour == null || armour.m_22111_(SOFTENED) != null || !hunts(entity, target)) {
            return;
        }
        // MULTIPLY_TOTAL with -0.5 multiplies the final armour value by 0.5, so 20 armour becomes
        // 10.
        armour.m_22118_(new AttributeModifier(SOFTENED, "The Kill", -ARMOUR_IGNORED, AttributeModifier.Operation.MULTIPLY_TOTAL));
        HALVED.add(target);
    }

    /* Takes the armour modifier off every halved prey and forgets them. */
    static void restore() {
        // Each listed creature loses the modifier by its UUID, and one with no armour attribute is
        // skipped; the list is emptied either way.
        for (var target : HALVED) {
            var armour = target.m_21051_(Attributes.f_22284_);
            if (armour != null) {
                armour.m_22120_(SOFTENED);
            }
        }
        HALVED.clear();
    }

}
